/*
 * Maps a style name to an ITableStyle and sends each cell to the style method for its table
 * position. getStyle returns a new instance on every call. Each style's buildStyle does its shared
 * setup first and then calls buildStyle here, so the position-specific settings are applied last.
 */
package com.galnovex.uap.um.control.table.style;

import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;

public class StyleFactory {
	public static ITableStyle getStyle(String pStyleName) {
		// Names match without regard to case. Any unknown name falls back to GrassStyle. A null
		// name throws NullPointerException, because equalsIgnoreCase is called on it.
		if (pStyleName.equalsIgnoreCase("werewolf")) {
			return new WerewolfStyle();
		} else if (pStyleName.equalsIgnoreCase("risingsun")) {
			return new RisingsunStyle();
		} else if (pStyleName.equalsIgnoreCase("grass")) {
			return new GrassStyle();
		}
		return new GrassStyle();
	}

	public static TableCell buildStyle(ITableStyle pStyle, TablePosition pos,
			TableCell pCell, int pRow, int pColumn, int pRowNum, int pColumnNum) {
		// A null position makes this switch throw NullPointerException. A position that matches
		// none of the four cases returns the cell exactly as the shared step left it.
		switch (pos) {
		case Title:

			pCell = pStyle.buildTitleStyle(pCell, pRow, pColumn, pRowNum,
					pColumnNum);
			break;
		case Header:
			pCell = pStyle.buildHeaderStyle(pCell, pRow, pColumn, pRowNum,
					pColumnNum);
			break;

		case Fixed:
			pCell = pStyle.buildFixedStyle(pCell, pRow, pColumn, pRowNum,
					pColumnNum);
			break;
		case Content:
			pCell = pStyle.buildContentStyle(pCell, pRow, pColumn, pRowNum,
					pColumnNum);
			break;
		}
		return pCell;
	}
}
