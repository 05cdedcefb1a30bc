/*
 * Holds one level cell: its X and Y position and the actor type placed there.
 */
package com.core.game;

import com.quanoren.vikings1.MainActivity;

public class LevelCell
{	
	public int X;
	public int Y;
	
	public MainActivity.ActorType Type;
	
	public LevelCell(int _X, int _Y, MainActivity.ActorType _Type)
	{
		this.X = _X;
		this.Y = _Y;
		this.Type = _Type;
	}
}
