package hui.FPU;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import org.opensourcephysics.controls.AbstractSimulation;
import org.opensourcephysics.controls.SimulationControl;

public class SpectralAnalysis extends AbstractSimulation{
  private Matrix M;
  private Matrix V;
  private double [] lambda;
  private double [] Ek;    // energies of each normal mode
  private double [] x;
  private double [] v;

  private boolean periodic = false;

  public void doStep(){
   double [] e = getColVec(4);
   for (int i=0; i<e.length; i++){

   }
  }

  // set the config and calculate the energies of each mode
  public void setConfig(double [] x, double [] v){
   // The arrays are kept by reference. Ek is computed only here, so call setConfig again after
   // they change.
   this.x = x;
   this.v = v;
   calEk();
  }

  private void calEk(){
   double [] q = transform(V,x);  // transform to normal coodinate.
   double [] qdot = transform(V, v);  // velocity
   Ek = new double [v.length];
   for (int i=0; i<x.length; i++){
    // Mode energy with unit mass is 0.5*lambda*q^2 + 0.5*qdot^2.
    Ek[i] = 0.5 * lambda[i]*q[i]*q[i] + 0.5*qdot[i] * qdot[i];
   }
  }

  // return the entropy of current configuration
  public double getEntropy(){
   double [] f = new double[Ek.length];
   int i;
   double  sum = 0;
   for (i=0; i<Ek.length; i++)
    sum += Ek[i];
   for (i=0; i<Ek.length; i++)
    f[i] = Ek[i]/sum;
   double s = 0;
   for (i=0; i<Ek.length; i++){
    // Gives -sum f ln f as ln(sum) - sum Ek ln Ek / sum, and zero-energy modes add nothing. After
    // normalizing, equal energies give 0 and all energy in one mode gives -1. For 4 equal modes:
    // ln 4 / ln 4 - 1 = 0.
    if (f[i] > 0) s += -Ek[i]*Math.log(Ek[i]);
   }
   s = s/sum + Math.log(sum);
   s = s/Math.log(Ek.length) -1; //normalize
   return s;
  }

  public double [] getEk() { return Ek; }

  public double getEk(int kmode){return Ek[kmode]; }

  public double getEkTot(){
   double s = 0;
   for (int i=0; i<x.length; i++) s += Ek[i];
   return s;
  }
  public double getETot(){
   double e = 0;
   double m[][] = M.getArray();
   for (int i=0; i<x.length; i++){
    for (int j=0; j<x.length; j++){
    e += 0.5*m[i][j]*x[i]*x[j];
   }
   e += 0.5*v[i]*v[i];
  }
  return e;
 }

  private double [] transform(Matrix _M, double [] x){
   double [][] m = _M.getArray();
   int n = x.length;
   double [] q = new double [n];
   for (int i=0; i<n; i++){
    double s = 0;
    for (int j=0; j<n; j++){
     s = s + m[i][j]*x[j];
    }
    q[i] = s;
   }
  return q;
 }

  /** Returns the j-th column eigenvector V, V[:][j], which is the
      j-th normal mode.
  */
  public double [] getColVec(int j){
    double v[][] = V.getArray();
    double e[] = new double[v.length];
    // Returns null for j beyond the system size; otherwise returns row j of the transposed V,
    // which is the j-th eigenvector.
    if (j>= e.length) return null;
    for (int i=0; i<e.length; i++) e[i] = v[j][i];
   return e;
  }

  /** Initialize the coefficient matrix
   *@param N - system size
   *@param r - range of the interaction
   */
 private Matrix getCoeffMat(int N, int r){
  // Each row gets -1 for every site within r, itself included, and then 2r+1 on the diagonal. An
  // interior row with r=1 is [-1, 2, -1]. Without wrapping, edge rows lose neighbours, so row 0 is
  // [2, -1, 0, ...].
  double [][] m = new double[N][N];
  int i,j,k;
  for (i=0; i<N; i++)
  for (j=0; j<N; j++)
  m[i][j] = 0;

  //set coefficients
  for (i=0; i<N; i++){
   for (j=-r; j<=r; j++){
    if (periodic){
     k = (i+j+N)%N; // periodic boundary condition
     m[i][k] -= 1;
    } else {
     k = i+j;
     if (k<0 || k>=N) continue;
     m[i][k] -= 1;
    }
  }
  m[i][i] += (2*r+1);
  }
  return new Matrix(m);
 }


   private void print(Matrix M){
   for (int i = 0; i < M.getColumnDimension(); i++ ){
      for (int j = 0; j < M.getRowDimension(); j++){
          System.out.print (M.get(i,j) + " ");
      }
      System.out.print("\n");
  }
  System.out.print("\n");
 }

 SpectralAnalysis(int N, int R, boolean periodic){
   this.periodic = periodic;
   if (R > N/2) {
     System.out.println("Range is longer than half system size!"); System.exit(-1);
   }
   M = getCoeffMat(N,R);
   // getArray returns Jama's backing array, so dividing by R rescales M itself. The
   // eigen-decomposition and getETot both use the scaled matrix.
   double [][] m = M.getArray();
   int i,j;
   for (i=0; i<N; i++)
   for (j=0; j<N; j++)
   m[i][j] = m[i][j]/R;
  EigenvalueDecomposition E = M.eig();

  V = E.getV().transpose(); // rows of V are the eigenvectors, so V*x gives the normal coordinates
  lambda = E.getRealEigenvalues();
 }

public static void main(String [] args){

 SpectralAnalysis sp = new SpectralAnalysis(30,5,false);
 SimulationControl.createApp(sp);
}
}
