/*
 * Prints every subset of a list by treating an int array as a binary counter. Each increment of
 * the mask selects the next subset, starting from the empty set, until the counter wraps. For 3
 * elements this prints 8 lines.
 */
package hui.tutorial;

import java.util.ArrayList;

public class FooQuestions {

	public void listAllSubsets(ArrayList<Integer> list) {
		int size = list.size();
		int[] mask = new int [size];
		
		print(list, mask);
		while(incrementMask(mask) == 1) {
			print(list, mask);
		}

		return;
	}
	
	public void TestlistAllSubsets(int n) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		for(int i=0; i<n; i++) {
			list.add(i);
		}
		
		listAllSubsets(list);
		return;
	}
	
	/**
	 * Adds one with carry from index 0: leading 1s become 0 and the first 0 becomes 1. When every
	 * entry was 1, for example {1,1,1}, the mask ends as {0,0,0} and the method returns 0, which
	 * stops the loop.
	 */
	private int incrementMask(int[] mask) {
		int i = 0;
		int n = mask.length;
		while((i<n) && (mask[i] == 1)) {
			mask[i++] = 0;
		}
		
		if(i == n) {
			return 0;
		}
		
		mask[i] = 1;
		return 1;
	}
	
	private void print(ArrayList<Integer> list, int[] mask) {
		System.out.print("{");
		for (int i=0; i<list.size(); i++) {
			if (mask[i] == 1) {
				System.out.print(" " + list.get(i));
			}
		}
		System.out.print(" }\n");
	}
		
	public static void main(String[] args) {
		FooQuestions app = new FooQuestions();
		app.TestlistAllSubsets(3);
	}
}
