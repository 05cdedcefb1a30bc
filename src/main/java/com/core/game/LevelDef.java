package com.core.game;

/**
 * A level: its codes, time limit and cells. CodeMain is not set by the constructor and stays 0
 * until assigned.
 */
public class LevelDef
{
	public int CodeMajor;
	public int CodeMinor;
	
	public int taskTimeToComplite;
	
	public LevelCell[] levelCell;
	
	public int CodeMain;
	
	public LevelDef(int _CodeMajor, int _CodeMinor, int _TimeToComplite, LevelCell[] _levelCell)
	{
		// define level codes
		this.CodeMajor = _CodeMajor;
		this.CodeMinor = _CodeMinor;		
		// time for the task
		this.taskTimeToComplite = _TimeToComplite;
		// level cells
		this.levelCell = _levelCell;
	}
}
