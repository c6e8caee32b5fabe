package ch.bfh.ti.bioapp.screen;

import org.junit.Test;

/**
 * The first-start terms of {@link TermsScreenTest} in a portrait window, in a JVM of its own.
 */
public class TermsScreenPortraitTest {

	/**
	 * Same steps as the landscape test, in a 540x960 window.
	 */
	@Test
	public void theAcceptRowStandsAboveTheBottomBarAfterScrollingInPortrait() throws Exception {
		TermsScreenTest.acceptTheTermsScrolledToTheirEnd(540, 960);
	}
}
