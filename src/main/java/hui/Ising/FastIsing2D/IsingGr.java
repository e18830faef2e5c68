package hui.Ising.FastIsing2D;

public class IsingGr{

  int L,N,Lh;
  double [] gr;

  // compute G(r) for 2D Ising config in app
  public double [] compute(FastIsing2D ising){

    L=ising.L; N=ising.N;
    // Only separations below L/4 are measured.
    Lh=ising.L/4; // largest separation measured

    gr = new double[Lh];
    
    // init G(r)
    for (int i=0; i<Lh; i++) gr[i]=0;
    
    // Each unordered pair is counted once, since j starts at i+1.
    for (int i=0; i<N; i++)
      for (int j=i+1; j<N; j++){
	int dr = getDr(i,j);
	if (dr<Lh) gr[dr] += ising.spins.get(i)*ising.spins.get(j);
      }

    // normalize each site's contribution
    for (int i=1; i<Lh; i++){
      // A max-norm shell of radius r holds 8r sites: 8 at r=1, 16 at r=2. Each pair is counted
      // once, so there are 4r pairs per site.
      gr[i] /= 4*i;
      gr[i] /= N;
    }

    return gr;

  }

  /**
   * Divides by shell size only, not by N.
   */
  public void normalize(double [] g){
    for (int i=1; i<Lh; i++){
      g[i] /= 8*i;
    }
  }

  // compute separation for sites i,j
  public int getDr(int i, int j){
    int ix = i/L; // i is at x
    int iy = i%L; // is at y
    int jx = j/L; 
    int jy = j%L;
    int dx = sep(ix-jx);
    int dy = sep(iy-jy);
    // Distance is the max-norm of the wrapped separations.
    return amax(dx,dy);   // cubic (max-norm) distance
  }

  public int amax(int x, int y){
    x=Math.abs(x);  y=Math.abs(y);
    return x>y ? x:y;
  }
  

  // periodic boundary wrap of an index
  public int pbc(int i){  if (i<0) return i+L; if (i>L-1) return (i-L); return i;
 }

  // component of separation in each direction, PBC implemented
  public int sep(int i){ if (i>Lh) return (i-L); if (i<-Lh) return (i+L); return i;}

}
