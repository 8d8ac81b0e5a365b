/*
 * Prints an integer argument, its binary string, 0x8000 in binary, then its low 16 bits from bit
 * 15 down; e.g. 5 ends with 0000000000000101.
 */
package agc.customer.toyota;

public class BitRepresentation0 {

    public static void main(String[] args){
        int n=Integer.parseInt(args[0]);

    System.out.println("入力した整数 = "+n+" のビット表現");
    System.out.println("Integer.toBinaryString() = "
    +Integer.toBinaryString(n));
        int sh15=0x8000;
        System.out.println("Integer.toBinaryString() = "
        +Integer.toBinaryString(sh15));
    for(int i=0;i<16;i++)
          System.out.print(
            ((n<<i)&sh15) >>>15
            );
    }

}
