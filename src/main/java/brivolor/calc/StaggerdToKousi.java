/*
 * Converts values on a staggered grid into values at grid nodes. The staggered grid is
 * (nex+2)×(ney+2), with the outer ring as boundary cells, and the node grid is (nex+1)×(ney+1).
 * Both the constructor and setValue copy the input and call Translator.
 */
package brivolor.calc;

public class StaggerdToKousi
{
  public double Stag[][];
  public int nex,ney;
  public double Kousi[][];

  public StaggerdToKousi()
  {
  }

  /**
   * The input array must be at least (nnx+2)×(nny+2), and it is read only up to those bounds.
   */
  public StaggerdToKousi(double a[][],int nnx,int nny)
  {
    nex=nnx;ney=nny;
    Stag=new double[nex+2][ney+2];
    Kousi=new double[nex+1][ney+1];
    for(int i=0;i<nex+2;i++)
      for(int j=0;j<ney+2;j++)
        Stag[i][j]=a[i][j];
    Translator();
  }

  public void setValue(double a[][],int nnx,int nny)
  {
    nex=nnx;ney=nny;
    Stag=new double[nex+2][ney+2];
    Kousi=new double[nex+1][ney+1];
    for(int i=0;i<nex+2;i++)
      for(int j=0;j<ney+2;j++)
        Stag[i][j]=a[i][j];
    Translator();
  }

  /**
   * An interior node is the mean of the four cells around it. In main's example, where each value
   * is i+4j, node (1,1) is (5+6+9+10)/4 = 7.5.
   */
  public void Translator()
  {
    for(int i=1;i<nex;i++) {
      for(int j=1;j<ney;j++) {
        Kousi[i][j]=0.25*(Stag[i][j]+Stag[i+1][j]+
                       Stag[i][j+1]+Stag[i+1][j+1]); //Center
      }
      // An edge node averages the two boundary cells along that edge instead of four cells.
      Kousi[i][0]=0.5*(Stag[i][0]+Stag[i+1][0]);     //South
      Kousi[i][ney]=0.5*(Stag[i][ney+1]+Stag[i+1][ney+1]);//North
    }
    for(int j=1;j<ney;j++) {
      Kousi[0][j]=0.5*(Stag[0][j]+Stag[0][j+1]);      //West
      Kousi[nex][j]=0.5*(Stag[nex+1][j]+Stag[nex+1][j+1]);//East
    }
    // Each corner averages the two boundary cells next to it. For main's data, Kousi[0][0] is
    // (4+1)/2 = 2.5.
    Kousi[0][0]=0.5*(Stag[0][1]+Stag[1][0]);//Southwest
    Kousi[0][ney]=0.5*(Stag[0][ney]+Stag[1][ney+1]);//NorthWest
    Kousi[nex][0]=0.5*(Stag[nex][0]+Stag[nex+1][1]);//SouthEast
    Kousi[nex][ney]=0.5*(Stag[nex][ney+1]+Stag[nex+1][ney]); //NorthEast
  }

  public static void main(String[] args)
  {
    int ne=2;
    double a[][]=new double[ne+2][ne+2];
    a[0][0]=0;a[1][0]=1;a[2][0]=2;a[3][0]=3;
    a[0][1]=4;a[1][1]=5;a[2][1]=6;a[3][1]=7;
    a[0][2]=8;a[1][2]=9;a[2][2]=10;a[3][2]=11;
    a[0][3]=12;a[1][3]=13;a[2][3]=14;a[3][3]=15;
    StaggerdToKousi mytest=new StaggerdToKousi(a,ne,ne);
    for(int j=0;j<ne+1;j++){
      for(int i=0;i<ne+1;i++)
        System.out.print("  "+mytest.Kousi[i][j]);
      System.out.println();
    }
  }
}
