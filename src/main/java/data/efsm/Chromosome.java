package data.efsm;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * this class is a chromosome, which means that it is a test data vector
 *         to reach a specific transition in EFSM.
 *
 */
public class Chromosome implements Cloneable{

	/**
	 * record of target values of the guard expressions on the path that the EFSM tranverse
	 */
	private ArrayList<String> targetValues;
	
	/**
	 * the number of how many guard expressions on the path
	 */
	private int guardNum;
	
	/**
	 * 	the array for the tests data vector
	 */
	private int[] testData;
	
	/**
	 * the fitness of the chromosome
	 * fitness = number of right guard expression result ==  its target value / number of all guard expressions
	 */
	private double fitness;

	/**
	 * the constructor, which must be clarify the specific target of the chromosome
	 * @param targetValues
	 */
	public Chromosome(ArrayList<String> targetValues) {
		// The data vector has one slot per target value, so a chromosome made from an empty list
		// has an empty vector.
		this.guardNum = targetValues.size();
		this.targetValues = targetValues;
		this.testData = new int[guardNum];
	}

	// getter and setter
	public ArrayList<String> getTargetValues() {
		return targetValues;
	}

	public void setTargetValues(ArrayList<String> targetValues) {
		this.targetValues = targetValues;
	}

	public int getGuardNum() {
		return guardNum;
	}

	public void setGuardNum(int guardNum) {
		this.guardNum = guardNum;
	}

	public int[] getTestData() {
		return testData;
	}

	public void setTestData(int[] testData) {
		this.testData = testData;
	}

	public double getFitness() {
		// The fitness is recomputed from the current data on every call, so any value given to
		// setFitness is replaced here.
		fitness = calculateFitness();
		return fitness;
	}

	public void setFitness(double fitness) {
		this.fitness = fitness;
	}
	
	/**
	 * random generate a value for each element of the chromosome
	 */
	public void randomGeneration(){
		Vector<Integer> allowedGuard = new Vector<Integer>();
		for(int i = 0 ; i < guardNum;i++){
			allowedGuard.add(i);
		}
		// The generator is seeded anew for each chromosome, so chromosomes built in the same
		// millisecond still get their own permutation.
		Random r = new Random();
		int index ;
		for(int i = 0 ; i < guardNum;i++){
			// Each value is drawn from the remaining pool and then removed, so the vector is a
			// permutation of 0..guardNum-1 with every value used once.
			index = r.nextInt(allowedGuard.size());
			int selected = allowedGuard.get(index);
			testData[i] = selected;
			allowedGuard.remove(index); //each guard can only add one time
		}
	}
	
	/**
	 * calculate the fitness of the chromosome.
	 *  fitness = number of right guard expression result ==  its target value / number of all guard expressions
	 * @return the fitness of this chromosome
	 */
	private double calculateFitness(){
		int guardNum = targetValues.size();
		double valid = 0;
		for(int i = 0 ; i < guardNum;i++){
			// A value maps to "false" when its remainder mod 13 is 6 or more, otherwise to "true";
			// for example 7 gives false and 14 gives true.
			String value = (testData[i] % 13 >= 6)?"false":"true";
			valid += (value.equals(targetValues.get(i)))?1.0:0;
		}
		// With no guards this divides 0 by 0 and returns NaN.
		return valid / guardNum;
	}
	
	public void print(){
		System.out.print("test data is : ");
		for(int i = 0;i<guardNum;i++){
			String data1 = (testData[i] % 13 >= 6)?"false":"true";
			System.out.print(data1 + "\t");
		}
		System.out.println();
		System.out.println("Its fitness measure is :\u3000" + getFitness());
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so the clone shares the targetValues list with this
		// chromosome.
		Chromosome chromosome = (Chromosome) super.clone();
		chromosome.guardNum = guardNum;
		// copy the data vector so that changes to the clone do not touch this chromosome
		chromosome.testData = (testData == null) ? null : testData.clone();
		chromosome.fitness = fitness;
		return chromosome;
	}
	
}
