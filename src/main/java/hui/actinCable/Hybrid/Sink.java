/*
 * Point sink that, once switched on, removes one actin per successful random trial with
 * probability K·c·dt and counts its captures.
 */
package hui.actinCable.Hybrid;

class Sink{
	Point3D location;
	public double local_time = 0; // the time stamp for the particle. could differ from global time.
   double K = Param.getKp() * 0.1;
   private double nActin = 0; 
   boolean active = false;
   
	Sink(Point3D _p){
      location = _p; 
      local_time = 0;
      // Replaces the field's 0.1-scaled value with the full effective Kp.
      K = Param.getKp();
	}

   public double step(double _dt, double c){
   	double p = K*c*_dt;
		local_time +=_dt;
   	// local_time advances even while the sink is off, and an off sink never draws from Param.rnd.
   	if(!active) return 0;
   	if(Param.rnd.nextDouble()< p){
   		nActin ++;
   		return -1;
   	}else{
   		return 0;
   	}
   }

   Point3D loc(){
      return location;
   }

   void setLoc(Point3D _p){
      location = _p;
   }
   
   void setTau(double _t){
   	local_time = _t;
   }
   
   void switchOn(){active = true;}
   void turnOff(){active = false;}
   public double getNumOfActin(){return nActin;}
}
