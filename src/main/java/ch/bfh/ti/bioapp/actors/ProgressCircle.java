/*
 * Draws a progress indicator as a filled circle, with a texture polygon on top that covers the
 * part of the image not yet swept. setPercentage turns a percentage into a ray from the centre,
 * finds where that ray leaves the image rectangle, and stores the polygon outline in points. draw
 * then ends the stage batch, paints the circle and the polygon with its own renderers, and
 * restarts the batch. setBatch must be called before the first draw, because drawMe uses polyBatch
 * without a check.
 */
package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;

/** ProgressCircle widget. Scalable with size. */

public class ProgressCircle extends Image {

	PolygonSpriteBatch polyBatch;
	TextureRegion texture;
	ShapeRenderer shapeRenderer;
	
	/**
	 * Flat x,y pairs of the polygon outline in local coordinates, starting at the centre; null
	 * means nothing is drawn.
	 */
	float[] points;
	
	/**
	 * Requested on-screen size; the corner vectors use the image's own size instead, so the
	 * polygon is stretched to this size when drawn.
	 */
	float width;
	float height;
	
	Vector2 center;
	Vector2 centerTop;
	Vector2 leftTop;
	Vector2 leftBottom;
	Vector2 rightBottom;
	Vector2 rightTop;
	
	public enum IntersectAt {NONE,TOP,BOTTOM,LEFT,RIGHT}
	
	IntersectAt intersectAt;
	
	Vector2 progressPoint;

	public ProgressCircle(TextureRegion texture, float width, float height) {
		super(texture);
		this.texture = texture;
		shapeRenderer = new ShapeRenderer();		
		this.width = width;
		this.height = height;
		center = new Vector2(getWidth()/2,getHeight()/2);
		centerTop = new Vector2(getWidth()/2,getHeight());
		leftTop = new Vector2(0,getHeight());
		leftBottom = new Vector2(0,0);
		rightBottom = new Vector2(getWidth(),0);
		rightTop = new Vector2(getWidth(),getHeight());
		progressPoint = new Vector2(getWidth()/2,getHeight()/2);
		this.setPercentage(0);
	}

	public void setBatch(PolygonSpriteBatch polyBatch) {
		this.polyBatch = polyBatch;
	}

	/**
	 * Tests the segment from the centre to endOfLine against the top, bottom, left and right edges
	 * in that order, returns the first hit and records its edge in intersectAt, so a ray through a
	 * corner counts as TOP or BOTTOM.
	 */
	private Vector2 IntersectPoint(Vector2 endOfLine) {
		boolean result;
		Vector2 resultPoint;

		resultPoint =  new Vector2();
		
		result = Intersector.intersectSegments(leftTop, rightTop, center, endOfLine, resultPoint); 
		if(result) {
			intersectAt = IntersectAt.TOP;
			return resultPoint;
		}
		result = Intersector.intersectSegments(leftBottom, rightBottom, center, endOfLine, resultPoint); 
		if(result) {
			intersectAt = IntersectAt.BOTTOM;
			return resultPoint;
		}
		result = Intersector.intersectSegments(leftTop, leftBottom, center, endOfLine, resultPoint); 
		if(result) {
			intersectAt = IntersectAt.LEFT;
			return resultPoint;
		}
		result = Intersector.intersectSegments(rightTop, rightBottom, center, endOfLine, resultPoint); 
		if(result) {
			intersectAt = IntersectAt.RIGHT;
			return resultPoint;
		}
		intersectAt = IntersectAt.NONE;
		return null;
	}
	
	public void setPercentage(float percentage) {
		Vector2 point;
		// Zero percent points straight up (90 degrees) and the angle falls as the percentage
		// grows, so the sweep runs clockwise; 25 percent gives 0 radians, pointing right.
		float angle = convertToRadians(90f) - convertToRadians(360 * percentage / 100);
		
	      //===== line for the remaining part of progress
		float longerSide = getWidth()>getHeight()?getWidth():getHeight();
		// The ray is as long as the longer side, which exceeds the distance from the centre to any
		// corner, so the segment always reaches an edge.
		float x = center.x + (float)(Math.cos(angle) * longerSide);
	    float y = center.y + (float)(Math.sin(angle) * longerSide);
		point = IntersectPoint(new Vector2(x,y));
		// Each outline goes from the centre up to centerTop, then counterclockwise through the
		// corners not yet passed, and ends at the hit point; at 25 percent the RIGHT case keeps
		// the remaining three quarters.
		if(intersectAt == IntersectAt.TOP) {
			// A hit right of the middle of the top edge means the sweep has just started and
			// almost the whole rectangle remains; left of it, only the last sliver remains.
			if(point.x >= getWidth()/2) {
			     // point is right from centerTopx 
			     points = new float[] {center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y, rightTop.x, rightTop.y, point.x , point.y};
			} else {
			     // point is left from centerTopx
			     points = new float[] {center.x, center.y, centerTop.x, centerTop.y, point.x , point.y};
			}
	      
		} else if(intersectAt == IntersectAt.BOTTOM) {
	      points = new float[] {center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, point.x , point.y};
		} else if(intersectAt == IntersectAt.LEFT) { 
	      points = new float[] {center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, point.x , point.y};
		} else if(intersectAt == IntersectAt.RIGHT) {
			points = new float[] {center.x, center.y, centerTop.x, centerTop.y, leftTop.x, leftTop.y, leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y, point.x , point.y};
		} else {
			points = null;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
	    if (points == null) return;
	   	// The stage batch is ended so the shape renderer and polygon batch can draw, then
	   	// restarted because the caller expects it active on return.
	   	batch.end();
	    
	    drawMe();
	    
	    batch.begin();
	}

	  public void drawMe () {
	    // A new triangulation and sprite are built from the current points on every frame.
	    ShortArray triangles = new EarClippingTriangulator().computeTriangles(points);

	    PolygonRegion polyReg = new PolygonRegion(texture, points, triangles.toArray());

	    PolygonSprite poly = new PolygonSprite(polyReg);
	    poly.setOrigin(this.getOriginX(), this.getOriginY());
	    poly.setPosition(this.getX(), this.getY());
	    poly.setRotation(this.getRotation());
	    poly.setColor(getColor());
	    poly.setSize(width,height);
	  
	    
	    // Background
	    shapeRenderer.setColor(Color.valueOf("#AACF5F"));
	    // The circle sits at the actor's position with radius width/2, ignoring rotation, and lies
	    // under the polygon drawn next.
	    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
	    shapeRenderer.circle(this.getX() + width/2, this.getY() + height/2, width/2);
	    shapeRenderer.end();    
	    
	    // Actual progress
	    polyBatch.begin();
	    poly.draw(polyBatch);
	    polyBatch.end();
	    
	  }

	  float convertToDegrees(float rads) {
	    return rads * (180/MathUtils.PI);
	  }

	  float convertToRadians(float degs) {
	    return degs * (MathUtils.PI/180);
	  }
	  
	}
