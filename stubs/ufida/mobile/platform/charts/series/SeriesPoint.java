// Stand-in for the UFIDA mobile chart library's SeriesPoint: an argument and its values (a bubble has value and size).
package ufida.mobile.platform.charts.series;

public class SeriesPoint {
	private final String argument;
	private final Double[] values;
	private int precision;
	private String id;

	public SeriesPoint(String argument, double[] values) {
		this.argument = argument;
		this.values = new Double[values.length];
		for (int i = 0; i < values.length; i++) this.values[i] = values[i];
	}

	public SeriesPoint(String argument, Double[] values) {
		this.argument = argument;
		this.values = values;
	}

	public String getArgument() {
		return argument;
	}

	public Double[] getValues() {
		return values;
	}

	public void setPrecision(int p) {
		precision = p;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** The first value with the point's precision. */
	public String getText() {
		return String.format("%." + precision + "f", values.length == 0 || values[0] == null ? 0d : values[0]);
	}
}
