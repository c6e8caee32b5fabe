/*
 * The upload payload: stored sessions and games with the stat id, registration flag and version
 * text.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

public class Statistic {
	public String statID 							= null;
	public ArrayList<StatSession>		sessions;
	public ArrayList<StatGame> 			games;
	public Boolean 						isRegistered;
	public String						versionInfo;
}
