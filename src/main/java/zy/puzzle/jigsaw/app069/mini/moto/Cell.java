/*
 * Holds an immutable row and column pair with value equality, so cells with the same coordinates
 * match as keys in hash-based collections and still compare equal after serialization.
 */
package zy.puzzle.jigsaw.app069.mini.moto;

import java.io.Serializable;

public class Cell implements Serializable
{
	private static final long serialVersionUID = 4277237000837425634L;
	
	private int RowNo;
	private int ColNo;

	public Cell(int RowNo, int ColNo) 
	{
		this.RowNo = RowNo;
		this.ColNo = ColNo;
	}

	public int getRowNo() {
		return RowNo;
	}

	public int getColNo() {
		return ColNo;
	}
	
	public String toString()
	{
		return "Cell [RowNo=" + RowNo + ", ColNo=" + ColNo + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ColNo;
		result = prime * result + RowNo;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Cell other = (Cell) obj;
		if (ColNo != other.ColNo)
			return false;
		if (RowNo != other.RowNo)
			return false;
		return true;
	}

}
