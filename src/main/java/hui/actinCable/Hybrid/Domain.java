/*
 * Maps a box lattice of N cells, with flat index i+j*Nx+k*Nxy, onto a compact local numbering of
 * the cells that a subclass's siteInsideDomain accepts, and builds six neighbour indices for each
 * local site. initialize must run in the order shown: countNumOfSites sizes l2GTable, setupGLTable
 * fills both tables, and setupNbrList reads them. Neighbours outside the shape point back to the
 * site itself, which lapRef3 turns into a no-flux boundary.
 */
package hui.actinCable.Hybrid;

import static hui.actinCable.Hybrid.Param.*;

import java.util.Random;

public abstract class Domain {
	int numOfSites;
	double Nf;
		
	/**
	 * These have N rows but only the first numOfSites are filled, indexed by local site.
	 */
	int[][] Lap_nblist;
	int[][] Ref_nblist;
	int[] g2LTable;
	int[] l2GTable;
	
	/**
	 * Column d is a direction: 0 is -x, 1 is -y, 2 is -z, 3 is +z, 4 is +y, 5 is +x, so 5-d is the
	 * opposite direction.
	 */
	int[][] LapNbrOffsets={
			{-1,0,0,0,0,1},
			{0,-1,0,0,1,0},
			{0,0,-1,1,0,0}
	};
	

	public  Domain(){
		
	}
	
	public void initialize(){
		Lap_nblist=new int[N][6];
		Ref_nblist=new int[N][6];
		numOfSites=countNumOfSites();
//*********** Set up global/local  site look up table		
		setupGLTable();

//******** setup neighbor list
		setupNbrList();
		
	}
	
	
	public void setRandomValues(Random rnd,double[] f,double v){		
		for(int i=0;i<numOfSites;i++){
			f[i]=rnd.nextDouble()*v;
		}
	}	
	
	
	/**
	 * k is a local index; if one neighbour is outside, its entry is p[k], so the result is the
	 * five other neighbours minus 5p[k], divided by dx2.
	 */
	public double lapRef3(double[] p,int k, double dx2){
		double lap=0;
		for(int i=0;i<6;i++){
			int nbr=Lap_nblist[k][i];
			lap+=p[nbr];
		}
		lap-=6*p[k];
		lap/=dx2;
		return lap;
	}

	
	public void setupGLTable(){
		g2LTable=new int[N];
		l2GTable=new int[numOfSites];
		int n=0;
		// -1 marks cells outside the domain.
		for(int i=0;i<N;i++){
			g2LTable[i]=-1;
		}
		
		// Local numbers follow increasing global order.
		for(int i=0;i<N;i++){
			if(siteInsideDomain(i)){
				g2LTable[i]=n;
				l2GTable[n]=i;
				n++;
			}
		}
	}
	
	
	public void setupNbrList(){
		for(int i=0;i<numOfSites;i++){
			this.Lap_nblist[i]=getLapNbrList(i);
			this.Ref_nblist[i]=getRefNbrList(i);
		}
	}
	
	
	public int[] getLapNbrList(int nlocal){	
		int[] list=new int[6];
		int nglobal=l2GTable[nlocal];
	
		int k0=nglobal/Nxy;
		int t=nglobal%Nxy;
		int i0=t%Nx;
		int j0=t/Nx;
	
		for(int d=0;d<6;d++){
			int i=i0+LapNbrOffsets[0][d];
			int j=j0+LapNbrOffsets[1][d];
			int k=k0+LapNbrOffsets[2][d];
			// An outside neighbour is replaced by this site's own local index.
			if(!siteInsideDomain(i, j, k)){
				list[d]=g2LTable[nglobal];			
			}else{
				list[d]=g2LTable[i+j*Nx+k*Nxy];
			}
		}
		
		return list;
	}

	
	public int[] getRefNbrList(int nlocal){
		int[] list=new int[6];
		int nglobal=l2GTable[nlocal];

		int k0=nglobal/Nxy;
		int t=nglobal%Nxy;
		int i0=t%Nx;
		int j0=t/Nx;
		
		for(int d=0;d<6;d++){
			int i=i0+LapNbrOffsets[0][d];
			int j=j0+LapNbrOffsets[1][d];
			int k=k0+LapNbrOffsets[2][d];
			if(!siteInsideDomain(i, j, k)){
				list[d]=g2LTable[nglobal];			
			}else{
				list[d]=g2LTable[i+j*Nx+k*Nxy];
			}
		}
		
		return list;
	}
	
	public int countNumOfSites(){
		int num=0;
		for(int i=0;i<N;i++){
			if(siteInsideDomain(i)){
				num++;
			}
		}
		return num;
	}
	
	
	public abstract boolean siteInsideDomain(int i,int j,int k);
	public abstract boolean siteInsideDomain(int iGlobal);
	
	
	public int getGlobalIndex(int iLocal){
		return l2GTable[iLocal];
	}
	
	public int getLocalIndex(int iGlobal){
		return g2LTable[iGlobal];
	}
	
	public int getLocalIndex(int i,int j,int k){
		return g2LTable[j*Nx+i+k*Nxy];
	}

}
