package hui.actinCable.Hybrid;

class BufferUnit
{
	double actin = 0; 
	double depolymerized_actin = 0;
	double age = 0.0;
	
	/**
	 * Example: actin 10, f 0.2, drate 0.5 gives v 2, depolymerized 4, actin left 4, returns 2.
	 */
	public double step(double f, double drate ) //f is the fraction of actin that will polymerize in dt, and drate is the actin depolymerizing rate in dt
	{
		double v = actin * f;
		double a = actin - v;
		a *= drate;
		// Overwritten each step, not accumulated.
		depolymerized_actin = a;
		actin = actin - a - v;
		return v;
	}
	
	public void incrementAge(double v, double in_age)//adds v actin of age in_age; the buffer age becomes the actin-weighted mean age
	{
		// Skipped when the total is zero so the mean never divides by zero.
		if(actin + v == 0) return;
		double new_age = (age * actin + v * in_age)/(actin+v); 
		age = new_age;
		actin += v;
	}
	
	/**
	 * Adds directly to age, unlike incrementAge, which averages.
	 */
	public void incremnetAge(double age)
	{
		this.age += age;
	}
	
	public double getActin()
	{
		return actin;
	}
	
	public void setActin(double a)
	{
		actin = a;
	}
	
	public double getDepolymerizedActin()
	{
		return depolymerized_actin;
	}
	
	public void clearDepolymerizedActin()
	{
		depolymerized_actin = 0;
	}
	
	public double getTotalActin()
	{
		return actin + depolymerized_actin;
	}
	
	public double getAge()
	{
		return age;
	}
	
	public void setAge(double a)
	{
		age = a;
	}
}
