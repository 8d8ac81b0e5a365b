/*
 * Widens a min/max range outward to round gridlines and lists the tick positions in units of the
 * grid step. The step is one tenth of the smallest power of ten at least as large as the range;
 * adjust() computes it and rounds min down and max up to multiples of it. The setters do not
 * recompute, so adjust() must be called after them and before the getters.
 */
package agc.pleasure.std;

public class ScaleAdjustment{
    double min, max, baseScale;
    double diff, log10d, ilog10d;
    static final boolean debug = false;

    public ScaleAdjustment(double min, double max){
		this.min = min;
		this.max = max;
		adjust();
    }
    
    public ScaleAdjustment(){}

    public void setMinValue(double min){
	this.min = min;
    }
    
    public void setMaxValue(double max){
	this.max = max;
    }
    
    /**
     * Example: min 3 and max 47 give diff 44, log10 1.64, ceiling 2, baseScale 10, min 0 and max
     * 50. max must exceed min, otherwise an ArithmeticException is thrown.
     */
    public void adjust(){
	// round min/max outward to a tenth of the power of ten above (max - min)

	diff= max - min;
	if(diff <= 0 ) throw new ArithmeticException("bad min/max value");
	log10d = Math.log(diff)/Math.log(10);
	ilog10d = Math.ceil(log10d);
	baseScale = Math.pow(10, ilog10d)/10;
	min = Math.floor(min/baseScale)*baseScale;
	max = Math.ceil(max/baseScale)*baseScale;
    }

    public double getMinValue(){
	return min;
    }

    public double getMaxValue(){
	return max;
    }

    public double getBaseScale(){
	return baseScale;
    }
    /**
     * This is log10 of the step, for example 1 for a step of 10.
     */
    public double getBaseIndex(){
	return Math.log(baseScale)/Math.log(10);
    }

    /**
     * Returns the ticks as whole multiples of baseScale; with min 0, max 50 and step 10 that is
     * [0,1,2,3,4,5]. The int casts truncate, so any floating-point drift in min/baseScale can
     * shift a value by one.
     */
    public int[] getScale(){
	double newMin = min/baseScale;
	double newMax = max/baseScale;
	int range = (int)(newMax - newMin) + 1;
	int[] scale = new int[range];
	for(int i=0;i<range;i++){
	    scale[i] = (int)(newMin + i);
	}
	return scale;
    }

    public static void main(String[] argv){
	if(argv.length == 2){
	    ScaleAdjustment sa = new ScaleAdjustment(Double.valueOf(argv[0]).doubleValue(), Double.valueOf(argv[1]).doubleValue());
	    System.out.println("baseScale:\t"+sa.getBaseScale());
	    System.out.println("baseIndex:\t"+sa.getBaseIndex());
	    System.out.println("newMin :\t"+sa.getMinValue());
	    System.out.println("newMax :\t"+sa.getMaxValue());
	    sa.getScale();
	}else{
	    throw new IllegalArgumentException("bad argument");
	}
    }
}
