package hui.Math;

/**
 * Complex represents a complex number, providing many methods and functions.
 * Primary component functions "Real + Imaginary * j", where
 * Real and Imaginary are real double numbers.
 * j^2 = (-1) (i = sqrt(-1), j = sqrt(-1) avoid confusion with Java reserved
 * words)
 */
public class Complex {
	/**
	 * The only mutator is copy; every arithmetic method returns a new Complex.
	 */
	private double real;
	private double imag;
	/**
	 * Equals pi.
	 */
	static double PI = Math.acos(-1);

	/**
	 * Creates a Complex with value zero.
	 * 
	 */
	public Complex() {
		this.real = 0.0;
		this.imag = 0.0;
	}

	/**
	 * Creates a Complex with argument values.
	 * 
	 * @param r
	 *            Real part
	 * @param i
	 *            Imaginary part
	 */
	public Complex(double r, double i) {
		this.real = r;
		this.imag = i;
	}

	/**
	 * Creates a Complex with argument only as the Real value and Imaginary
	 * equal to zero.
	 * 
	 * @param r
	 *            Real part
	 */
	public Complex(double r) {
		this.real = r;
		this.imag = 0.0;
	}

	/**
	 * Creates a Complex, copy of the argument Complex value
	 * 
	 * @param z
	 *            Complex number
	 */
	public Complex(Complex z) {
		this.real = z.re();
		this.imag = z.im();
	}

	/**
	 * Gets the Real value of this Complex.
	 * 
	 * @return The Real value
	 */
	public double re() {
		return this.real;
	}

	/**
	 * Gets the Real value of the argument Complex.
	 * 
	 * @param z
	 *            A complex number
	 * @return The Real value
	 */
	public static double re(Complex z) {
		return z.real;
	}

	/**
	 * Gets the Imaginary value of this Complex.
	 * 
	 * @return The Imaginary value
	 */
	public double im() {
		return this.imag;
	}

	/**
	 * Gets the Imaginary value of the argument Complex.
	 * 
	 * @param z
	 *            A complex number
	 * @return The Imaginary value
	 */
	public static double im(Complex z) {
		return z.imag;
	}

	/**
	 * Overwrites this object in place, unlike the arithmetic methods.
	 */
	public void copy(Complex z) {
		this.real = z.real;
		this.imag = z.imag;
	}

	/**
	 * Gets the complex conjugate, z*, of the argument Complex value.
	 * 
	 * @param z
	 *            Complex number
	 * @return Complex conjugate of z
	 */
	public static Complex conj(Complex z) {
		Complex retval = new Complex(z.real, -z.imag);
		return retval;
	}

	/**
	 * Gets the absolute value of the argument Complex value, sqrt(z*z*).
	 * 
	 * @param z
	 *            Complex number
	 * @return Absolute value of z
	 */
	public static double abs(Complex z) {
		double retval = Math.sqrt(z.real * z.real + z.imag * z.imag);
		return retval;
	}

	/**
	 * Gets the angle in radians of the argument Complex value.
	 * 
	 * @param z
	 *            Complex number
	 * @return Complex angle in Radians
	 */
	public static double arg(Complex z) {
		// Result lies in [-pi, pi], following Math.atan2.
		double retval = Math.atan2(z.imag, z.real);
		return retval;
	}

	/**
	 * Gets the norm (z*z*) of the argument Complex value
	 * 
	 * @param z
	 *            Complex number
	 * @return Norm of z
	 */
	public static double norm(Complex z) {
		// |z|^2, with no square root.
		double retval = (z.real * z.real + z.imag * z.imag);
		return retval;
	}

	/**
	 * A addition to this Complex value.
	 * 
	 * @param z
	 *            Complex number to be added
	 * @return A new Complex of the addition
	 */
	public Complex add(Complex z) {
		Complex retval = new Complex((this.real) + z.real, (this.imag)
				+ z.imag);
		return retval;
	}

	/**
	 * A addition of a real double to this Complex value.
	 * 
	 * @param a
	 *            Real number to be added
	 * @return A new Complex of the addition
	 */
	public Complex add(double a) {
		Complex retval = new Complex((this.real) + a, this.imag);
		return retval;
	}

	/**
	 * Sum of the arguments
	 * 
	 * @param y
	 *            Complex number
	 * @param z
	 *            Complex number to be added
	 * @return A new Complex of the addition
	 */
	public static Complex add(Complex y, Complex z) {
		Complex retval = new Complex((y.real) + z.real, (y.imag) + z.imag);
		return retval;
	}

	/**
	 * Sum of the arguments
	 * 
	 * @param z
	 *            some Complex number
	 * @param a
	 *            a real
	 * @return A new Complex of the addition
	 */
	public static Complex add(Complex z, double a) {
		Complex retval = new Complex((z.real) + a, z.imag);
		return retval;
	}

	/**
	 * Sum of the arguments
	 * 
	 * @param a
	 *            a real
	 * @param z
	 *            some Complex number
	 * @return A new Complex of the addition
	 */
	public static Complex add(double a, Complex z) {
		Complex retval = new Complex(a + (z.real), z.imag);
		return retval;
	}

	/**
	 * Difference of this Complex and the argument
	 * 
	 * Let X=this.real, Y=this.imag, x = z.real, y = z.imag
	 * X+Yj - (x+yj) = (X+Yj) + (-x) + (-y)j
	 * 
	 * @param z
	 *            Complex number
	 * @return A new Complex of the subtraction
	 */
	public Complex sub(Complex z) {
		Complex retval = new Complex((this.real) - z.real, (this.imag)
				- z.imag);
		return retval;
	}

	public Complex sub(double a) {
		Complex retval = new Complex((this.real) - a, this.imag);
		return retval;
	}

	/**
	 * Difference of the arguments
	 * 
	 * Let X=y.real, Y=y.imag, x = z.real, y = z.imag
	 * X+Yj - (x+yj) = (X+Yj) + (-x) + (-y)j
	 * 
	 * @param y
	 *            Complex number
	 * @param z
	 *            Complex number
	 * @return A new Complex of the subtraction
	 */
	public static Complex sub(Complex y, Complex z) {
		Complex retval = new Complex((y.real) - z.real, (y.imag)
				- z.imag);
		return retval;
	}

	public static Complex sub(Complex z, double a) {
		Complex retval = new Complex((z.real) - a, z.imag);
		return retval;
	}

	public static Complex sub(double a, Complex Z) {
		Complex retval = new Complex(a - (Z.real), -(Z.imag));
		return retval;
	}

	public static Complex negative(Complex z) {
		Complex retval = new Complex(-z.real, -z.imag);
		return retval;
	}

	/**
	 * Product of this Complex and a Complex
	 * 
	 * Let X=this.real, Y=this.imag, x = z.real, y = z.imag
	 * (X+Yj)*(x+yj) = (Xx - Yy) + (Xy+Yx)j
	 * 
	 * @param z
	 *            Complex number
	 * @return A new Complex product
	 */
	public Complex mult(Complex z) {
		Complex retval = new Complex((this.real) * z.real - (this.imag)
				* z.imag, (this.real) * z.imag + (this.imag) * z.real);
		return retval;
	}

	/**
	 * Product of this Complex and a real double
	 * 
	 * @param a
	 *            real double
	 * @return A new Complex product
	 */
	public Complex mult(double a) {
		Complex retval = new Complex((this.real) * a, (this.imag) * a);
		return retval;
	}

	/**
	 * Product of a Complex and a Complex
	 * 
	 * Let X=y.real, Y=y.imag, x = z.real, y = z.imag
	 * (X+Yj)*(x+yj) = (Xx - Yy) + (Xy+Yx)j
	 * 
	 * @param y
	 *            Complex number
	 * @param z
	 *            Complex number
	 * @return A new Complex product
	 */
	public static Complex mult(Complex y, Complex z) {
		Complex retval = new Complex(
				(y.real) * z.real - (y.imag) * z.imag, (y.real) * z.imag
						+ (y.imag) * z.real);
		return retval;
	}

	/**
	 * Product of a Complex and a real double
	 * 
	 * @param z
	 *            Complex number
	 * @param a
	 *            real double
	 * @return A product Complex
	 */
	public static Complex mult(Complex z, double a) {
		Complex retval = new Complex((z.real) * a, (z.imag) * a);
		return retval;
	}

	public static Complex mult(double a, Complex z) {
		Complex retval = new Complex(a * (z.real), a * (z.imag));
		return retval;
	}

	/**
	 * Division of this Complex by a real double
	 * 
	 * @param a
	 *            real double
	 * @return A new Complex, the quotient
	 */
	public Complex div(double a) {
		Complex retval = new Complex((this.real) / a, (this.imag) / a);
		return retval;
	}

	/**
	 * Division of this Complex by a Complex
	 * 
	 * Let X=this.real, Y=this.imag, x = z.real, y = z.imag
	 * (X+Yj)/(x+yj) = (Xx + Yy)/(x*x+y*y) + (Yx-Xy)j /(x*x+y*y)
	 * 
	 * @param z
	 *            Complex number
	 * @return A new Complex quotient
	 */
	public Complex div(Complex z) {
		Complex retval;
		Complex top = new Complex();
		double bottom;

		bottom = Complex.norm(z);
		// Multiplies by the conjugate over |z|^2. Example: (1+2j)/(3+4j) = (11+2j)/25 =
		// 0.44+0.08j. A zero divisor gives NaN or infinite parts.
		top = this.mult(Complex.conj(z));

		retval = top.div(bottom);

		return retval;
	}

	/**
	 * Division of a Complex by a Complex
	 * 
	 * @param y
	 *            Complex number
	 * @param z
	 *            Complex number
	 * @return A new Complex, the quotient of the argument numbers
	 */
	public static Complex div(Complex y, Complex z) {
		Complex retval;
		Complex top = new Complex();
		double bottom;

		bottom = Complex.norm(z);
		top = (y).mult(Complex.conj(z));

		retval = top.div(bottom);

		return retval;
	}

	public static Complex div(Complex z, double a) {
		Complex retval = new Complex((z.real) / a, (z.imag)
				/ a);
		return retval;
	}

	/**
	 * Division of a real double by a Complex
	 * 
	 * @param a
	 *            real double
	 * @param z
	 *            Complex number
	 * @return A new Complex, the quotient of the arguments
	 */
	public static Complex div(double a, Complex z) {
		Complex retval;
		Complex top = new Complex();
		double bottom;

		// a*conj(z)/|z|^2. Example: 1/(0+1j) = 0-1j.
		top = conj(z).mult(a);

		bottom = Complex.norm(z);

		retval = top.div(bottom);

		return retval;
	}

	/**
	 * Overloads, not overrides, Object.equals, so collections still compare by identity.
	 * Comparison is exact: 0.0 equals -0.0, and NaN never equals itself.
	 */
	public boolean equals(Complex z) {
		boolean retval = false;
		if ((this.real) == z.real && (this.imag) == z.imag)
			retval = true;
		return retval;
	}

	public static Complex sqrt(Complex z) {
		// Principal root, with real part >= 0 and the imaginary sign taken from z.imag. Example:
		// sqrt(3+4j) = 2+1j; sqrt(-4) = 0+2j, since an imaginary part of 0 counts as >= 0.
		double zsqre = Math.sqrt(0.5 * (abs(z) + z.real));
		double zsqim = Math.sqrt(0.5 * (abs(z) - z.real));
		if (z.imag >= 0) {
			Complex retval = new Complex(zsqre, zsqim);
			return retval;
		} else {
			Complex retval = new Complex(zsqre, -zsqim);
			return retval;
		}
	}

	public static Complex log(Complex z) {
		Complex j = new Complex(0.0, 1.0);
		// atan2(-0.0, x<0) gives -pi. The branch below forces +pi for any negative real with a
		// zero imaginary part.
		Complex retval = new Complex();
		// Take care of the special case:
		if (z.real < 0.0 && z.imag == 0.0)
			retval = add(Math.log(abs(z)), j.mult(PI));
		else
			retval = add(Math.log(abs(z)), j.mult(arg(z)));
		return retval;
	}

	public static Complex exp(Complex z) {
		Complex j = new Complex(0.0, 1.0);
		Complex d = new Complex();
		// e^x * (cos y + j sin y).
		double a = Math.exp(z.real);
		double b = Math.cos(z.imag);
		Complex c = j.mult(Math.sin(z.imag));
		d = add(b, c);
		Complex retval = mult(a, d);
		return retval;
	}

	public static Complex pow(Complex y, Complex z) {
		Complex retval = new Complex();
		// Principal value exp(z*log y), using the branch of log above.
		retval = exp(mult(z, log(y)));
		return retval;
	}

	public static Complex pow(Complex z, double a) {
		Complex retval = new Complex();
		retval = exp(mult(a, log(z)));
		return retval;
	}

	public static Complex sin(Complex z) {
		Complex b = new Complex();
		Complex j = new Complex(0.0, 1.0);
		// Computes -(j/2)(e^{jz} - e^{-jz}), which equals (e^{jz} - e^{-jz})/(2j).
		b = mult(0.5, negative(j).mult(exp(negative(j).mult(z))));
		Complex a = mult(0.5, negative(j.mult(exp(j.mult(z)))));
		Complex retval = sub(a, b);
		return retval;
	}

	public static Complex cos(Complex z) {
		Complex b = new Complex();
		Complex j = new Complex(0.0, 1.0);
		// cos z = (e^{jz} + e^{-jz})/2.
		b = mult(0.5, exp(negative(j.mult(z))));
		Complex a = mult(0.5, exp(j.mult(z)));
		Complex retval = add(a, b);
		return retval;
	}

	public static Complex tan(Complex z) {
		Complex retval = new Complex();
		retval = div(sin(z), cos(z));
		return retval;
	}

	public static Complex sec(Complex z) {
		Complex retval = new Complex();
		retval = div(1.0, cos(z));
		return retval;
	}

	public static Complex csc(Complex z) {
		Complex retval = new Complex();
		retval = div(1.0, sin(z));
		return retval;
	}

	public static Complex cot(Complex z) {
		Complex retval = new Complex();
		retval = div(cos(z), sin(z));
		return retval;
	}

	public static Complex sinh(Complex z) {
		Complex a = new Complex();
		a = sub(exp(z), exp(negative(z)));
		Complex retval = div(a, 2.0);
		return retval;
	}

	public static Complex cosh(Complex z) {
		Complex a = new Complex();
		a = add(exp(z), exp(negative(z)));
		Complex retval = div(a, 2.0);
		return retval;
	}

	public static Complex tanh(Complex z) {
		Complex retval = new Complex();
		retval = div(sinh(z), cosh(z));
		return retval;
	}

	public static Complex sech(Complex z) {
		Complex retval = new Complex(div(1.0, cosh(z)));
		return retval;
	}

	public static Complex csch(Complex z) {
		Complex retval = new Complex(div(1.0, sinh(z)));
		return retval;
	}

	public static Complex coth(Complex z) {
		Complex retval = new Complex(div(cosh(z), sinh(z)));
		return retval;
	}

	public static Complex asin(Complex z) {
		Complex b = new Complex();
		Complex j = new Complex(0.0, 1.0);
		// asin z = -j*log(jz + sqrt(1 - z^2)).
		b = sqrt(sub(1.0, mult(z, z)));
		Complex a = mult(j, z);
		Complex retval = negative(j).mult(log(add(a, b)));
		return retval;
	}

	public static Complex acos(Complex z) {
		Complex a = new Complex();
		Complex j = new Complex(0.0, 1.0);
		// -w is also an arccosine of z because cos is even, so the sign is flipped to give a
		// non-negative real part.
		a = sqrt(sub(mult(z, z), 1.0));
		Complex retval = negative(j).mult(log(add(z, a)));

		// Select the one with the non-negative real part.
		if (retval.real >= 0) {
			return retval;
		} else {
			return negative(retval);
		}
	}

	public static Complex atan(Complex z) {
		Complex b = new Complex();
		Complex j = new Complex(0.0, 1.0);
		Complex a = mult(0.5, j);
		// atan z = (j/2)*log((j+z)/(j-z)). z = j or z = -j makes the divisor zero.
		b = log(div(add(j, z), sub(j, z)));
		Complex retval = mult(a, b);
		return retval;
	}

	public static Complex asinh(Complex z) {
		Complex a = new Complex();
		a = sqrt(add(mult(z, z), 1.0));
		Complex retval = log(add(z, a));
		return retval;
	}

	public static Complex acosh(Complex z) {
		Complex a = new Complex();
		a = sqrt(sub(mult(z, z), 1.0));
		// cosh is even, so negating gives the root with non-negative real part.
		Complex retval = log(add(z, a));

		// Select the one with the non-negative real part.
		if (retval.real >= 0) {
			return retval;
		} else {
			return negative(retval);
		}
	}

	public static Complex atanh(Complex z) {
		Complex a = new Complex();
		// z = 1 makes the divisor zero.
		a = div(add(1.0, z), sub(1.0, z));
		Complex retval = mult(0.5, log(a));
		return retval;
	}

	public void prt() {
		System.out.println(this.real + "," + this.imag + "j");
	}

	public static void prt(Complex z) {
		System.out.println(z.real + "," + z.imag + "j");
	}
}
