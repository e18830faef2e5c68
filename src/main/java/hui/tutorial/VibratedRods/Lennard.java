/*
 * Computes rod pair interactions from a Gay–Berne-form anisotropic Lennard-Jones potential, whose
 * contact range and well depth depend on the rod axes u and their separation. Cal_force_torque
 * sets each rod's f, hands CalculateTao the orientation gradient, then calls increaseTotal on both
 * rods. Cal_energy adds the pair energy to each rod's pe. Both methods take the separation from
 * nearestImage, using rodi's box lengths. The fields rij, uij, R, sigmaij, epsilonij and ft are
 * scratch state that is overwritten by each call.
 */
package hui.tutorial.VibratedRods;

public class Lennard extends Potential{

	/**
	 * These are the exponents on g and e in epsilonij = epsilon0·e^niu·g^miu.
	 */
	int miu=2, niu=1;
	/**
	 * R0 is the cutoff on the wrapped distance. sigmaE/sigmaS sets the end-to-end versus
	 * side-by-side contact ratio and epsilonS/epsilonE the matching well-depth ratio.
	 */
	double R0=41,sigmaE=30, sigmaS=1, sigma0=2, epsilonS=5, epsilonE=1, epsilon0=1, chiSigma,chiEpsilon;
	Vector ft=new Vector();
	Vector rij;
	Vector uij;
	double R=0;
	double sigmaij, epsilonij;
	public Lennard(){
		// sigmaE/sigmaS = 30 gives chiSigma = 899/901 ≈ 0.9978, and epsilonE/epsilonS = 0.2 with
		// miu = 2 gives chiEpsilon = (1−√0.2)/(1+√0.2) ≈ 0.382.
		chiSigma=(sigmaE/sigmaS*(sigmaE/sigmaS)-1)/(sigmaE/sigmaS*(sigmaE/sigmaS)+1);
		chiEpsilon=(1-Math.pow(epsilonE/epsilonS,1.0/miu))/(1+Math.pow(epsilonE/epsilonS,(1.0/miu)));
	}
	
	public void Cal_force_torque(Rod rodi, Rod rodj){
		// rij is taken to the nearest periodic image, as in Cal_energy, so the distance and
		// direction below are those of the wrapped separation R from pbc.
		rij=nearestImage(rodi,rodj);
		R=pbc(rodi,rodj);
		// Beyond the cutoff both rods still get zero force and a zero-gradient CalculateTao call
		// before increaseTotal, the same path as an interacting pair.
		if(R>R0){
			rodi.CalculateTao(new Vector());
			rodj.CalculateTao(new Vector());
			rodi.f.set(new Vector());
			rodj.f.set(new Vector());
			rodi.increaseTotal();
			rodj.increaseTotal();
			return;
		}
		uij=rij.unit();
		double r_miu_i=Vector.dot(uij,rodi.u);
		double r_miu_j=Vector.dot(uij,rodj.u);
		double miu_ij=Vector.dot(rodi.u,rodj.u);
		double n1=r_miu_i + r_miu_j;
		double d1=1 + chiSigma * miu_ij;
		double n2=r_miu_i - r_miu_j;
		double d2=1 - chiSigma * miu_ij;
		// For unit axes side by side (n1 = n2 = 0), sigmaij = sigma0 = 2. End to end along uij, n1
		// = 2 and miu_ij = 1, so sigmaij = 2·√((1+chiSigma)/(1−chiSigma)) = 2·30 = 60.
		sigmaij=sigma0 / Math.sqrt(1 - 0.5 * chiSigma *(n1 * n1 / d1 + n2 * n2 / d2));
		// Parallel rods (miu_ij = 1) give e = 901/60 ≈ 15.0, and perpendicular rods give e = 1.
		double e=1 / Math.sqrt(1 - chiSigma * chiSigma * miu_ij * miu_ij); 
		double d1_g=1 + chiEpsilon * miu_ij;
		double d2_g=1 - chiEpsilon * miu_ij;
		double g=1 - 0.5 * chiEpsilon *(n1 * n1 / d1_g + n2 * n2 / d2_g);
		// For parallel rods side by side, g = 1 and epsilonij ≈ 15.0. End to end, g = √0.2, so
		// epsilonij ≈ 3.0, a 5:1 ratio equal to epsilonS/epsilonE.
		epsilonij = epsilon0 * Math.pow(e,niu)* Math.pow(g,miu);
		//The following code is to calculate the 6 gradients at one time.
		// The gradients below need the real distance r; R becomes the reduced distance.
		double r=rij.norm();
		// At contact, r = sigmaij gives R = 1, where 4(R^-12 − R^-6) is zero; the well bottom is
		// at R = 2^(1/6).
		R=(r-sigmaij+sigma0)/sigma0;
		double R2=R*R, R6=R2*R2*R2;
		// These are derivatives with respect to rodi.u. For e, the chain rule through miu_ij gives
		// chiSigma²·e³·miu_ij·rodj.u; for g and R, n1 and n2 each change by uij while d1 and d2
		// change by ±chi·rodj.u.
		double e_over_ux=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodj.u.x;
		double g_over_ux=-chiEpsilon *(uij.x *(n1 / d1_g + n2 / d2_g)
		+ 0.5 * chiEpsilon* rodj.u.x *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		// R depends on u only through sigmaij, so dR/du = −(1/sigma0)·dsigmaij/du, which brings in
		// (sigmaij/sigma0)³.
		double R_over_ux= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.x *(n1 / d1 + n2 / d2)
		+ 0.5 * chiSigma* rodj.u.x *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		double epsilon_over_ux= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_ux
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_ux);
		// 6/R^7 − 12/R^13 is d(R^-12 − R^-6)/dR, so this line is the product rule on
		// 4·epsilonij·(R^-12 − R^-6).
		ft.x=-4 *(1/(R6*R6)-1/R6) * epsilon_over_ux
		-4 * epsilonij *(6/(R6*R)-12 /(R6 * R6*R)) * R_over_ux;

		double e_over_uy=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodj.u.y;
		double g_over_uy=-chiEpsilon *(uij.y *(n1 / d1_g + n2 / d2_g)
		+ 0.5 * chiEpsilon* rodj.u.y *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		double R_over_uy= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.y *(n1 / d1 + n2 / d2)
		+ 0.5 * chiSigma* rodj.u.y *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		double epsilon_over_uy= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_uy
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_uy);
 		ft.y=-4 *(1/(R6*R6)-1/R6) * epsilon_over_uy
		-4 * epsilonij *(6/(R6*R)-12 / (R6 * R6*R)) * R_over_uy;

		double e_over_uz=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodj.u.z;
		double g_over_uz=-chiEpsilon *(uij.z *(n1 / d1_g + n2 / d2_g)
		+ 0.5 * chiEpsilon* rodj.u.z *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		double R_over_uz= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.z *(n1 / d1 + n2 / d2)
		+ 0.5 * chiSigma* rodj.u.z *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		double epsilon_over_uz= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_uz
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_uz);
		ft.z=-4 *(1/(R6*R6)-1/R6) * epsilon_over_uz
		-4 * epsilonij *(6/(R6*R)-12 / (R6 * R6*R)) * R_over_uz;
		// ft is a shared member and is overwritten next for rodj.
		// ft is -dU/du, and CalculateTao takes the gradient dU/du.
		rodi.CalculateTao(ft.times(-1));
		
		// For rodj, n2 falls by uij as rodj.u grows, so the n2 terms flip sign against the rodi
		// block, and rodi.u replaces rodj.u.
		e_over_ux=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodi.u.x;
		g_over_ux=-chiEpsilon *(uij.x *(n1 / d1_g - n2 / d2_g)
		+ 0.5 * chiEpsilon* rodi.u.x *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		R_over_ux= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.x *(n1 / d1 - n2 / d2)
		+ 0.5 * chiSigma* rodi.u.x *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		epsilon_over_ux= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_ux
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_ux);
 		ft.x=-4 *(1/(R6*R6)-1/R6) * epsilon_over_ux
		-4 * epsilonij *(6/(R6*R)-12 / (R6 * R6*R)) * R_over_ux;

		e_over_uy=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodi.u.y;
		g_over_uy=-chiEpsilon *(uij.y *(n1 / d1_g - n2 / d2_g)
		+ 0.5 * chiEpsilon* rodi.u.y *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		R_over_uy= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.y *(n1 / d1 - n2 / d2)
		+ 0.5 * chiSigma* rodi.u.y *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		epsilon_over_uy= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_uy
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_uy);
 		ft.y=-4 *(1/(R6*R6)-1/R6) * epsilon_over_uy
		-4 * epsilonij *(6/(R6*R)-12 / (R6 * R6*R)) * R_over_uy;

		e_over_uz=chiSigma * chiSigma * e * e * e * Vector.dot(rodi.u,rodj.u)* rodi.u.z;
		g_over_uz=-chiEpsilon *(uij.z *(n1 / d1_g - n2 / d2_g)
		+ 0.5 * chiEpsilon* rodi.u.z *(n2 * n2 /(d2_g * d2_g)-n1 * n1 /(d1_g * d1_g)));
		R_over_uz= 0.5 *(sigmaij / sigma0)*(sigmaij / sigma0)*(sigmaij / sigma0) * -chiSigma *(uij.z *(n1 / d1 - n2 / d2)
		+ 0.5 * chiSigma* rodi.u.z *(n2 * n2 /(d2 * d2)-n1 * n1 /(d1 * d1)));
		epsilon_over_uz= epsilon0 *(Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* g_over_uz
		+ niu * Math.pow(e,niu - 1)* Math.pow(g,miu)* e_over_uz);
 		ft.z=-4 *(1/(R6*R6)-1/R6) * epsilon_over_uz
		-4 * epsilonij *(6/(R6*R)-12 / (R6 * R6*R)) * R_over_uz;
		rodj.CalculateTao(ft.times(-1));
		
		double gSigma=sigmaij/sigma0;
		// This is the rij-gradient of 1 − 0.5·chi·(n1²/d1 + n2²/d2), where each uij·u changes by
		// u/r − (uij·u)·rij/r²; e has no rij term.
		double gsigma_over_x=-chiSigma *(n1 / d1 *(rodi.u.x + rodj.u.x)
		+ n2 / d2 *(rodi.u.x - rodj.u.x))/r+rij.x*chiSigma *(n1 * n1 / d1 + n2 * n2 / d2)/(r*r);
		double gepsilon_over_x=-chiEpsilon *(n1 / d1_g *(rodi.u.x + rodj.u.x)
		+ n2 / d2_g *(rodi.u.x - rodj.u.x))/r+rij.x*chiEpsilon *(n1 * n1 / d1_g + n2 * n2 / d2_g)/(r*r);
		// Since sigmaij = sigma0·G^(-1/2), −dsigmaij/sigma0 = 0.5·(sigmaij/sigma0)³·dG, which is
		// added to the direct term rij/(sigma0·r).
		double R_over_x=rij.x/(sigma0*r)
		+ 0.5 *gSigma*gSigma*gSigma * gsigma_over_x;
		rodi.f.x=-4 * epsilon0 *(Math.pow(e,niu) * Math.pow(g,miu)*(
		6 / (R6*R) - 12 / (R6 * R6*R)) * R_over_x 
		+(1 / (R6 * R6) - 1 / R6)* Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* gepsilon_over_x);
		// rij is rodi.r − rodj.r, so rodj's gradient is the negative one.
		rodj.f.x=-rodi.f.x;
		
		double gsigma_over_y=-chiSigma *(n1 / d1 *(rodi.u.y + rodj.u.y)
		+ n2 / d2 *(rodi.u.y - rodj.u.y))/r+rij.y*chiSigma *(n1 * n1 / d1 + n2 * n2 / d2)/(r*r);
		double gepsilon_over_y=-chiEpsilon *(n1 / d1_g *(rodi.u.y + rodj.u.y)
		+ n2 / d2_g *(rodi.u.y - rodj.u.y))/r+rij.y*chiEpsilon *(n1 * n1 / d1_g + n2 * n2 / d2_g)/(r*r);
		double R_over_y=rij.y/(sigma0*r)
		+ 0.5 *gSigma*gSigma*gSigma * gsigma_over_y;
		rodi.f.y=-4 * epsilon0 *(Math.pow(e,niu) * Math.pow(g,miu)*(
		6 / (R6*R) - 12 / (R6 * R6*R)) * R_over_y 
		+(1 / (R6 * R6) - 1 / R6)* Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* gepsilon_over_y);
		rodj.f.y=-rodi.f.y;
		
		
		double gsigma_over_z=-chiSigma *(n1 / d1 *(rodi.u.z + rodj.u.z)
		+ n2 / d2 *(rodi.u.z - rodj.u.z))/r+rij.z*chiSigma *(n1 * n1 / d1 + n2 * n2 / d2)/(r*r);
		double gepsilon_over_z=-chiEpsilon *(n1 / d1_g *(rodi.u.z + rodj.u.z)
		+ n2 / d2_g *(rodi.u.z - rodj.u.z))/r+rij.z*chiEpsilon *(n1 * n1 / d1_g + n2 * n2 / d2_g)/(r*r);
		double R_over_z=rij.z/(sigma0*r)
		+ 0.5 *gSigma*gSigma*gSigma * gsigma_over_z;
		rodi.f.z=-4 * epsilon0 *(Math.pow(e,niu) * Math.pow(g,miu)*(
		6 / (R6*R) - 12 / (R6 * R6*R)) * R_over_z 
		+(1 / (R6 * R6) - 1 / R6)* Math.pow(e,niu) * miu * Math.pow(g,miu - 1)* gepsilon_over_z);
		rodj.f.z=-rodi.f.z;
		rodi.increaseTotal();
		rodj.increaseTotal();
	}

	/**
	 * This method has no cutoff, and each rod's pe gets the full pair energy, so checkEnergy's
	 * halving counts each pair once.
	 */
	public void Cal_energy(Rod rodi, Rod rodj){
		rij=nearestImage(rodi,rodj);
		R=rij.norm();
		uij=rij.unit();
		double r_miu_i=Vector.dot(uij,rodi.u);
		double r_miu_j=Vector.dot(uij,rodj.u);
		double miu_ij=Vector.dot(rodi.u,rodj.u);
		double n1=r_miu_i + r_miu_j;
		double d1=1 + chiSigma * miu_ij;
		double n2=r_miu_i - r_miu_j;
		double d2=1 - chiSigma * miu_ij;
		sigmaij=sigma0 / Math.sqrt(1 - 0.5 * chiSigma *(n1 * n1 / d1 + n2 * n2 / d2));
		double e=1 / Math.sqrt(1 - chiSigma * chiSigma * miu_ij * miu_ij); 
		double d1_g=1 + chiEpsilon * miu_ij;
		double d2_g=1 - chiEpsilon * miu_ij;
		double g=1 - 0.5 * chiEpsilon *(n1 * n1 / d1_g + n2 * n2 / d2_g);
		epsilonij = epsilon0 * Math.pow(e,niu)* Math.pow(g,miu);
		R=(R-sigmaij+sigma0)/sigma0;
		double R2=R*R, R6=R2*R2*R2;
		rodi.pe+=4*epsilonij*(1/(R6*R6)-1/R6);
		rodj.pe+=4*epsilonij*(1/(R6*R6)-1/R6);
	}

	// rodi.r - rodj.r taken to the nearest periodic image
	Vector nearestImage(Rod rodi, Rod rodj){
		// Subtracting round(d/L) box lengths brings each component within half a box: with a box
		// of 20, d.x = 15 gives round(0.75) = 1, so d.x = −5.
		Vector d=Vector.diff(rodi.r,rodj.r);
		d.x-=rodi.Lx*Math.round(d.x/rodi.Lx);
		d.y-=rodi.Ly*Math.round(d.y/rodi.Ly);
		d.z-=rodi.Lz*Math.round(d.z/rodi.Lz);
		return d;
	}

	/**
	 * Gives the same length as the norm of nearestImage, built from per-axis magnitudes folded to
	 * at most half a box.
	 */
	public double pbc(Rod rodi, Rod rodj){
		double x=Math.abs(rodi.r.x-rodj.r.x);
		if(x>rodi.Lx/2)x=rodi.Lx-x;
		double y=Math.abs(rodi.r.y-rodj.r.y);
		if(y>rodi.Ly/2)y=rodi.Ly-y;
		double z=Math.abs(rodi.r.z-rodj.r.z);
		if(z>rodi.Lz/2)z=rodi.Lz-z;
		return Math.sqrt(x*x+y*y+z*z);
		}
}
