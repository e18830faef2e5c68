package hui.Ising.FastIsing2D;

/**
 * An L by L periodic lattice of +-1 spins (L a power of 2) that starts all up. It keeps the sum over
 * every aligned block of 2^xs by 2^ys sites, so a range sum takes of order (log L)^2 lookups.
 * blocks[ys][xs][(x>>xs)*(L>>ys) + (y>>ys)] is the block holding site (x,y); blocks[0][0] is the spin
 * array itself, site i = x*L+y. Used by hui.Ising.hetero too.
 */
public class SpinBlocks2D {

  public int L, R, N;
  public double mag; // sum of the spins
  public double t;   // time, kept by the caller
  public int[][][] blocks;
  public Indexer indexer;
  // scratch for the blocks that make up the two sides of a rectangle
  private int[] xScale, xBlock, yScale, yBlock;

  public static class Indexer {
    private final int maxScale;

    Indexer(int L) { maxScale = Integer.numberOfTrailingZeros(L); }

    /** log2(L), the largest block scale */
    public int maxScale() { return maxScale; }
  }

  public SpinBlocks2D(int L, int R) {
    if (Integer.bitCount(L) != 1) throw new IllegalArgumentException("L must be a power of 2: " + L);
    this.L = L;
    this.R = R;
    N = L*L;
    indexer = new Indexer(L);
    int m = indexer.maxScale();
    blocks = new int[m+1][m+1][];
    for (int ys=0; ys<=m; ys++)
      for (int xs=0; xs<=m; xs++) {
        blocks[ys][xs] = new int[N >> (xs+ys)];
        java.util.Arrays.fill(blocks[ys][xs], 1 << (xs+ys));
      }
    mag = N;
    xScale = new int[4*m+4]; xBlock = new int[4*m+4];
    yScale = new int[4*m+4]; yBlock = new int[4*m+4];
  }

  public int get(int x, int y) { return blocks[0][0][x*L+y]; }

  public int get(int i) { return blocks[0][0][i]; }

  /** the spin array, site x*L+y */
  public int[] getAll() { return blocks[0][0]; }

  public void flip(int x, int y) { add(x, y, -2*get(x,y)); }

  /** sets the spin at (x,y) to 0 */
  public void zero(int x, int y) { add(x, y, -get(x,y)); }

  private void add(int x, int y, int d) {
    int m = indexer.maxScale();
    for (int ys=0; ys<=m; ys++)
      for (int xs=0; xs<=m; xs++)
        blocks[ys][xs][(x>>xs)*(L>>ys) + (y>>ys)] += d;
    mag += d;
  }

  /** sum over the (2R+1)^2 square around (x,y), (x,y) included */
  public int sumInRange(int x, int y) { return sumInRange(x-R, x+R, y-R, y+R); }

  /** periodic sum over x0..x1 by y0..y1 (inclusive, at most L wide); the ends may lie outside 0..L-1 */
  public int sumInRange(int x0, int x1, int y0, int y1) {
    int nx = pieces(x0, x1, xScale, xBlock);
    int ny = pieces(y0, y1, yScale, yBlock);
    int sum = 0;
    for (int i=0; i<nx; i++)
      for (int j=0; j<ny; j++)
        sum += blocks[yScale[j]][xScale[i]][xBlock[i]*(L>>yScale[j]) + yBlock[j]];
    return sum;
  }

  // splits the periodic interval a..b into aligned blocks of 2^scale sites; returns their number
  private int pieces(int a, int b, int[] scale, int[] block) {
    int len = b-a+1, n = 0;
    a = Math.floorMod(a, L);
    while (len > 0) {
      int s = Math.min(Integer.numberOfTrailingZeros(a|L), 31-Integer.numberOfLeadingZeros(len));
      scale[n] = s;
      block[n++] = a >> s;
      a = (a + (1<<s)) % L;
      len -= 1<<s;
    }
    return n;
  }

  /**
   * sum over the sites within distance R of (x,y), (x,y) included, site by site: the disc of the
   * NeighborList the hetero clusters use (R=1 gives the 4 nearest neighbours)
   */
  public int slowSumInRange(int x, int y) {
    int sum = 0;
    for (int dx=-R; dx<=R; dx++)
      for (int dy=-R; dy<=R; dy++)
        if (dx*dx+dy*dy <= R*R) sum += get(Math.floorMod(x+dx, L), Math.floorMod(y+dy, L));
    return sum;
  }
}
