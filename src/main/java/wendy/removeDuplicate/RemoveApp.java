/*
 * Reads every line of the file "seed2" in the working directory, keeps the first occurrence of
 * each distinct line in input order, and writes those lines to a file named "dump", printing how
 * many were written. main calls initialize, readValues, removeDup and dump in that order, because
 * each step uses the reader or list the step before it filled.
 */
package wendy.removeDuplicate;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

public class RemoveApp {
	
	FileInputStream in;
	BufferedInputStream s;
	BufferedReader myInput;
	
	
	FileOutputStream dump_snap;
	PrintStream dump_snap_p;
	/**
	 * linelist holds every input line in file order, and linelist2 holds only the distinct lines.
	 */
	ArrayList<String> linelist = new ArrayList<String>();
	ArrayList<String> linelist2 = new ArrayList<String>();


	public void initialize(){
		String name = "seed2";
		try{
			in = new FileInputStream(name);
			s = new BufferedInputStream(in);
			myInput = new BufferedReader(new InputStreamReader(s));
		}
		catch (Exception e) {
			System.err.println("Input file " + name + " not found");
			// Stop here, so an existing dump is not replaced by an empty one.
			System.exit(1);
		}
	}
	public void readValues(){
		String thisline;
		try{
			while((thisline = myInput.readLine()) != null)
				linelist.add(thisline);
		}
		catch (Exception e){
			System.err.println("Error reading file");
		} 
	}
	/**
	 * Each line is compared with all lines kept so far, so the input a, b, a gives a, b.
	 */
	public void removeDup(){
		for(Object s : linelist){
			if(!contain(linelist2,s)){
				linelist2.add((String)s);
			}
		}
	}
	public void printList(ArrayList list){
		for(Object s : list){
			String c = (String)s;
			System.out.println(c);
		}
	}
	/**
	 * Opening the FileOutputStream truncates any existing "dump" before the lines are written.
	 */
	public void dump(ArrayList list){
		int counter = 0;
		try{
			String filename = "dump";
			dump_snap = new FileOutputStream(filename);
			dump_snap_p = new PrintStream(dump_snap);
		}
		catch(Exception e){
			System.err.println("Error Opeing file");
		}
		for(Object s : list){
			String c = (String)s;
			dump_snap_p.println(c);
			counter++;
		}
		System.out.println("File contains " + counter + " lines");
		dump_snap_p.close();
		
	}
	/**
	 * Comparison uses equals, so lines that differ only in case or trailing spaces stay distinct.
	 */
	public boolean contain(ArrayList list, Object s){
		boolean flag = false;
		for(Object m:list){
			if(s.equals(m)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	public boolean match(String s1,String s2){
		
		return true;
	}
	public static void main(String[] args){
		RemoveApp app = new RemoveApp();
		app.initialize();
		app.readValues();
		app.removeDup();
		System.out.println("Removing ...");
		app.dump(app.linelist2);
	}

}
