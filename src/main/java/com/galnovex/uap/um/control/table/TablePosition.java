package com.galnovex.uap.um.control.table;

/**
 * Part of a table a cell or row belongs to; table styles paint each part differently.
 */
public enum TablePosition {
	Title, Header, Fixed, Content
}
