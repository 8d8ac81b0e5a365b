/*
 * Fixed-size ring of ints in which logical index loc maps to raw slot Address+loc, wrapped once by
 * subtracting the buffer size. setAddress moves only the origin and leaves the stored values in
 * their slots.
 */
package brivolor.Array;

public class intRingArray{
    private int[] Array;
    private int Address;
    private int BufferSize;
    public intRingArray(int BufferSize) {
	this.BufferSize=BufferSize;
	Array=new int[BufferSize];
    }
    public void setAddress(int loc){
	Address=loc;
    }
    public int getAddress(){
	return Address;
    }
    public int getBufferSize(){
	return BufferSize;
    }
    /**
     * Valid only while 0 <= Address+loc < 2*BufferSize. With size 10 and Address 3, loc 8 maps to
     * slot 1, and larger overruns throw ArrayIndexOutOfBoundsException.
     */
    public void setValue(int loc, int value){
	int plus=Address+loc;
	if(plus<BufferSize)
	    Array[plus]=value;
	else
	    Array[plus-BufferSize]=value;
    }
    public int getValue(int loc){
	int plus=Address+loc;
        if(plus<BufferSize)
            return Array[plus];
        else
            return Array[plus-BufferSize];
    }

    /**
     * With Address 3, logical indexes 0 to 9 fill raw slots 3 to 9 and then 0 to 2, and reading
     * back in logical order prints 0 through 9.
     */
    static public void main(String[] argv){
	int buffer=10;
	intRingArray x= new intRingArray(buffer);
	x.setAddress(3);
	for (int i=0;i<buffer;i++)
	    x.setValue(i,i);
	for (int i=0;i<buffer;i++)
	    System.out.println(i+"  "+x.getValue(i));
    }
}
