// Stand-in for the UFIDA mobile chart library's IHostView: marks a view that hosts a chart.
package ufida.mobile.platform.charts;

public interface IHostView {
}
