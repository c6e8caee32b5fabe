/*
 * Wraps the list of topics and checks whether an id is among them by a linear scan.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.utils.Array;

/**
 * Class that contains all topics
 * 
 */
public class TopicPool {

	public Array<Topic> topics;

	public boolean topicExist(String id) {
		for (Topic topic : topics) {
			if (topic.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

}
