/*
 * Builds a level definition from a numeric level ID, combining a fixed table of grid cell
 * positions with actor types chosen at random on each request. One Random, seeded from the clock
 * when the factory is constructed, drives both the per-cell actor choice and the fallback layout
 * choice. getLevelDefByID derives a major/minor code pair from the ID and picks the cell list for
 * IDs 0 through 54 by switch. Any other ID borrows a random layout from 15 through 49 and relabels
 * it, and the ID is stamped on the result. Two calls with the same listed ID give the same
 * positions but usually different actors.
 */
package com.core.game;

import android.text.format.Time;

import com.quanoren.vikings1.MainActivity;

import java.util.Random;

/**
 * Holds only the random source, so all level data lives in the switch in getLevelDefByID and a new
 * LevelDef is built on every call.
 */
public class LevelFactory{

	/**
	 * Shared by getRandomActor and the default branch, so the sequence of actors a level gets
	 * depends on every draw made before it on this instance, including fallback layout picks.
	 */
	private Random random;

	/**
	 * Seeds from the current time in milliseconds since the epoch, so each factory gives a
	 * different sequence. Two factories created within the same millisecond would produce
	 * identical actor and fallback choices.
	 */
	public LevelFactory(){
		Time _time = new Time();
		_time.setToNow();
		random = new Random(_time.toMillis(false));
	}

	/**
	 * nextInt(3) yields 0, 1 or 2 with equal chance, mapped to NORMAL, TANK and ENEMY in that
	 * order. Only these three types can come from here, each about one time in three.
	 */
	private MainActivity.ActorType getRandomActor(){
		int i = random.nextInt(3);
		return i == 0 ? MainActivity.ActorType.NORMAL : (i == 1 ? MainActivity.ActorType.TANK : MainActivity.ActorType.ENEMY);
	}

	/**
	 * Returns a fresh LevelDef for the given ID. Cell positions come from the table and actors
	 * from the shared Random, one draw per cell in listed order. Any ID outside 0..54, negatives
	 * included, goes to the default branch, which recurses once into a listed ID.
	 */
	public LevelDef getLevelDefByID(int _ID){
		// Every listed level gets this value as its third LevelDef argument except level 0, which
		// gets ten times it, 600.
		int default_time = 60;
		// Groups IDs into blocks of five, so ID 0 gives 1-1, ID 4 gives 1-5, ID 5 gives 2-1 and ID
		// 54 gives 11-5. Java division truncates toward zero, so a negative ID such as -1 gives
		// major 1 and minor 0.
		int code_major = (_ID / 5) + 1;
		int code_minor = (_ID % 5) + 1;
		LevelDef _result;
		// Each LevelCell takes two grid coordinates and an actor. In every layout below the first
		// coordinate stays within 0..7 and the second within 0..6. getRandomActor is called in
		// array order, so cells earlier in a list consume earlier random draws.
		switch (_ID){
		case 0:
			// The only case that multiplies default_time, giving this first level 600 instead of
			// 60. Its four cells are three in a row on the second coordinate 3 plus one at the far
			// end of the first coordinate.
			_result = new LevelDef(code_major,code_minor,default_time*10, new LevelCell[]{
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(1,3,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 1:
			// Cases 1 to 4 list three cells each, the fewest of any layout in the table.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(1,5,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 2:
			// All three cells share the first coordinate 0 and differ only in the second.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(0,5,getRandomActor())
			});
			break;
		case 3:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(0,6,getRandomActor()),
					new LevelCell(3,1,getRandomActor())
			});
			break;
		case 4:
			// All three cells share the first coordinate 7, the highest value the table uses.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(7,0,getRandomActor()),
					new LevelCell(7,4,getRandomActor()),
					new LevelCell(7,5,getRandomActor())
			});
			break;
		case 5:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,6,getRandomActor()),
					new LevelCell(3,6,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(2,2,getRandomActor())
			});
			break;
		case 6:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(4,4,getRandomActor())
			});
			break;
		case 7:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(0,4,getRandomActor())
			});
			break;
		case 8:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,0,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(6,0,getRandomActor()),
					new LevelCell(5,2,getRandomActor())
			});
			break;
		case 9:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(2,5,getRandomActor())
			});
			break;
		case 10:
			// The first layout with five cells. Counts after this point range from four to ten.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(7,1,getRandomActor()),
					new LevelCell(7,4,getRandomActor()),
					new LevelCell(7,5,getRandomActor()),
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(1,4,getRandomActor())
			});
			break;
		case 11:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,0,getRandomActor()),
					new LevelCell(7,0,getRandomActor()),
					new LevelCell(6,4,getRandomActor()),
					new LevelCell(1,3,getRandomActor())
			});
			break;
		case 12:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(1,3,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(4,2,getRandomActor()),
					new LevelCell(4,4,getRandomActor())
			});
			break;
		case 13:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(3,5,getRandomActor()),
					new LevelCell(4,3,getRandomActor())
			});
			break;
		case 14:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(6,2,getRandomActor()),
					new LevelCell(6,4,getRandomActor())
			});
			break;
		case 15:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(4,5,getRandomActor()),
					new LevelCell(5,3,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
			break;
		case 16:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(5,5,getRandomActor())
			});
			break;
		case 17:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,1,getRandomActor()),
					new LevelCell(0,6,getRandomActor()),
					new LevelCell(4,5,getRandomActor()),
					new LevelCell(4,4,getRandomActor()),
					new LevelCell(5,2,getRandomActor())
			});
			break;
		case 18:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(0,6,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(3,5,getRandomActor()),
					new LevelCell(4,5,getRandomActor())
			});
			break;
		case 19:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(3,5,getRandomActor()),
					new LevelCell(4,0,getRandomActor()),
					new LevelCell(5,1,getRandomActor()),
					new LevelCell(6,6,getRandomActor())
			});
			break;
		case 20:
			// The first layout with six cells.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(3,2,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(5,5,getRandomActor()),
					new LevelCell(6,1,getRandomActor()),
					new LevelCell(7,1,getRandomActor())
			});
			break;
		case 21:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(3,4,getRandomActor()),
					new LevelCell(4,2,getRandomActor()),
					new LevelCell(7,1,getRandomActor()),
					new LevelCell(7,2,getRandomActor()),
					new LevelCell(7,6,getRandomActor())
			});
			break;
		case 22:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(4,4,getRandomActor())
			});
			break;
		case 23:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(1,3,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(3,3,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 24:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(3,3,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(7,1,getRandomActor()),
					new LevelCell(7,5,getRandomActor()),
					new LevelCell(7,6,getRandomActor())
			});
			break;
		case 25:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,0,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(3,4,getRandomActor()),
					new LevelCell(6,4,getRandomActor())
			});
			break;
		case 26:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(2,5,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(5,2,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 27:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(2,2,getRandomActor()),
					new LevelCell(4,4,getRandomActor()),
					new LevelCell(5,1,getRandomActor())
			});
			break;
		case 28:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(2,4,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(6,2,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
			break;
		case 29:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,2,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(2,5,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(6,3,getRandomActor())
			});
			break;
		case 30:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,2,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(6,1,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 31:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(2,4,getRandomActor()),
					new LevelCell(4,5,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(5,1,getRandomActor())
			});
			break;
		case 32:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,1,getRandomActor()),
					new LevelCell(1,3,getRandomActor()),
					new LevelCell(1,5,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(5,4,getRandomActor())
			});
			break;
		case 33:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,1,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(3,1,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(7,1,getRandomActor())
			});
			break;
		case 34:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(3,1,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(5,3,getRandomActor()),
					new LevelCell(6,0,getRandomActor()),
					new LevelCell(6,2,getRandomActor())
			});
			break;
		case 35:
			// The first layout with seven cells.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(1,0,getRandomActor()),
					new LevelCell(3,1,getRandomActor()),
					new LevelCell(6,5,getRandomActor()),
					new LevelCell(6,6,getRandomActor()),
					new LevelCell(7,2,getRandomActor())
			});
			break;
		case 36:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(3,3,getRandomActor()),
					new LevelCell(4,0,getRandomActor()),
					new LevelCell(6,0,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
			break;
		case 37:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,1,getRandomActor()),
					new LevelCell(4,1,getRandomActor()),
					new LevelCell(4,3,getRandomActor()),
					new LevelCell(6,6,getRandomActor()),
					new LevelCell(7,1,getRandomActor())
			});
			break;
		case 38:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(2,3,getRandomActor()),
					new LevelCell(6,1,getRandomActor()),
					new LevelCell(6,5,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 39:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,2,getRandomActor()),
					new LevelCell(2,5,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(5,5,getRandomActor()),
					new LevelCell(7,3,getRandomActor())
			});
			break;
		case 40:
			// Eight cells, with three of them stacked on first coordinate 1 at second values 6, 5
			// and 4, listed in descending order.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,1,getRandomActor()),
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(1,5,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(7,5,getRandomActor()),
					new LevelCell(4,4,getRandomActor()),
					new LevelCell(6,6,getRandomActor()),
					new LevelCell(2,1,getRandomActor())
			});
			break;
		case 41:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,5,getRandomActor()),
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(5,5,getRandomActor()),
					new LevelCell(5,2,getRandomActor()),
					new LevelCell(6,3,getRandomActor())
			});
			break;
		case 42:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(2,2,getRandomActor()),
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(3,2,getRandomActor()),
					new LevelCell(4,1,getRandomActor()),
					new LevelCell(4,2,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(7,1,getRandomActor())
			});
			break;
		case 43:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(1,1,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(4,2,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
			break;
		case 44:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,1,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(3,3,getRandomActor()),
					new LevelCell(4,5,getRandomActor()),
					new LevelCell(5,3,getRandomActor()),
					new LevelCell(7,1,getRandomActor())
			});
			break;
		case 45:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(4,5,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(6,4,getRandomActor()),
					new LevelCell(6,6,getRandomActor())
			});
			break;
		case 46:
			// Ten cells, tied with case 53 for the largest layout in the table. That means ten
			// random draws before the result is built.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(1,2,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(3,1,getRandomActor()),
					new LevelCell(4,0,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(6,6,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
		break;
		case 47:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(1,0,getRandomActor()),
					new LevelCell(1,5,getRandomActor()),
					new LevelCell(3,3,getRandomActor()),
					new LevelCell(3,4,getRandomActor()),
					new LevelCell(3,6,getRandomActor()),
					new LevelCell(4,0,getRandomActor())
			});
			break;
		case 48:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(1,4,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(4,4,getRandomActor()),
					new LevelCell(6,4,getRandomActor())
			});
			break;
		case 49:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,4,getRandomActor()),
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(3,5,getRandomActor()),
					new LevelCell(6,2,getRandomActor()),
					new LevelCell(6,4,getRandomActor()),
					new LevelCell(6,5,getRandomActor())
			});
			break;
		case 50:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(2,0,getRandomActor()),
					new LevelCell(5,0,getRandomActor()),
					new LevelCell(6,4,getRandomActor()),
					new LevelCell(7,0,getRandomActor())
			});
			break;
		case 51:
			// Eight cells, the same count as case 40.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,0,getRandomActor()),
					new LevelCell(0,2,getRandomActor()),
					new LevelCell(1,5,getRandomActor()),
					new LevelCell(1,6,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(3,0,getRandomActor()),
					new LevelCell(3,1,getRandomActor()),
					new LevelCell(5,0,getRandomActor())
			});
			break;
		case 52:
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,3,getRandomActor()),
					new LevelCell(2,0,getRandomActor()),
					new LevelCell(4,0,getRandomActor()),
					new LevelCell(4,2,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(6,2,getRandomActor())
			});
		break;
		case 53:
			// Ten cells, the other largest layout alongside case 46.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,5,getRandomActor()),
					new LevelCell(1,0,getRandomActor()),
					new LevelCell(1,1,getRandomActor()),
					new LevelCell(2,1,getRandomActor()),
					new LevelCell(2,4,getRandomActor()),
					new LevelCell(4,6,getRandomActor()),
					new LevelCell(5,2,getRandomActor()),
					new LevelCell(5,3,getRandomActor()),
					new LevelCell(6,4,getRandomActor()),
					new LevelCell(7,4,getRandomActor())
			});
		break;
		case 54:
			// The last explicit layout. ID 54 maps to codes 11-5, and higher IDs fall through to
			// the default branch.
			_result = new LevelDef(code_major,code_minor,default_time, new LevelCell[]{
					new LevelCell(0,6,getRandomActor()),
					new LevelCell(2,6,getRandomActor()),
					new LevelCell(3,6,getRandomActor()),
					new LevelCell(5,4,getRandomActor()),
					new LevelCell(6,3,getRandomActor()),
					new LevelCell(6,6,getRandomActor()),
					new LevelCell(7,5,getRandomActor())
			});
		break;

		default:
			// Undefined IDs reuse a random layout from levels 15..49 under their own codes
			_result = this.getLevelDefByID(random.nextInt(35)+15);
			// The recursive call filled in codes for the borrowed ID, so they are overwritten with
			// this ID's own pair. For example, ID 60 gives 13-1 even if layout 22, which carries
			// 5-3, was chosen.
			_result.CodeMajor = code_major;
			_result.CodeMinor = code_minor;
			break;
		}
		// Runs for every branch. For the default branch it replaces the borrowed ID that the
		// recursive call had already set, so callers always see the ID they asked for.
		_result.CodeMain = _ID;
		// Every path assigns _result before the switch ends, so the returned value is never null
		// here.
		return _result;
	}

}
