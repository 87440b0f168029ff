// Stand-in for the UFIDA mobile chart library's DockStyle: the side a title or the legend sits on.
package ufida.mobile.platform.charts;

public enum DockStyle {
	Top, Left, Right, Bottom
}
