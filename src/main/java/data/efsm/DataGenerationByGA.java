package data.efsm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.configInfo.ConfigInfo;
import model.configInfo.parser.ConfigInfoXMLParser;
import model.efsm.EFSMModel;
import model.efsm.State;
import model.efsm.parser.EFSMXMLParser;

import path.efsm.PathSet;

/**
 * struct : individual(chromosome): test data vector 
 * means of cross over : two cut point crossover. (Notice: we can not
 * get repeated data in the vector)
 * means of select :proportional selection method  (roulette wheel selection)
 * means of mutation : move the data between two cut points to another position of the vector
 *
 */
public class DataGenerationByGA {
	
	/**
	 * record of target values of the guard expressions on the path that the EFSM tranverse
	 */
	private ArrayList<String> targetValue ;
	
	/**
	 * the array of chromosome, that is the current generation
	 */
	private Chromosome[] chromosomes;
	
	/**
	 * the array of chromosome, that is the next generation
	 */
	private Chromosome[] nextGeneration;
	
	/**
	 * the number of how many guard expressions need to get a test data vector
	 */
	private int guardNum ;
	
	/**
	 * the population size
	 */
	private int N ;
	
	/**
	 * maximal generation
	 */
	private int MAX_GEN ;
	
	/**
	 * cross probability
	 */
	private double p_c_t ;
	
	/**
	 * mutation probability
	 */
	private double p_m_t;
	
	/**
	 * the best fitness in over generation
	 */
	private double bestFitness;
	
	/**
	 * the array of average fitness of every generation
	 */
	private double[] averageFitness ;
	
	/**
	 * the test data vector in the best fitness value
	 */
	private int[] bestGuards;
	
	/**
	 * the constructor
	 * @param targetValues
	 * @param n
	 * @param max
	 * @param p_c
	 * @param p_m
	 */
	public DataGenerationByGA(ArrayList<String> targetValues,int n,int max,double p_c,double p_m){
		this.targetValue = targetValues;
		this.guardNum = targetValues.size();
		this.N = n;
		this.MAX_GEN = max;
		this.p_c_t = p_c;
		this.p_m_t = p_m;
		// evolve writes children in pairs at i and i+1, so N has to be even or the last write
		// falls outside nextGeneration.
		this.chromosomes = new Chromosome[N];
		this.nextGeneration = new Chromosome[N];
		this.bestFitness = 0.0;
		// One average is stored per generation, indexed by the generation number passed to evolve.
		this.averageFitness = new double[MAX_GEN];
		this.bestGuards = new int[guardNum];
	}

	
	// getter and setter
	public ArrayList<String> getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(ArrayList<String> targetValue) {
		this.targetValue = targetValue;
	}

	public Chromosome[] getChromosomes() {
		return chromosomes;
	}

	public void setChromosomes(Chromosome[] chromosomes) {
		this.chromosomes = chromosomes;
	}

	public Chromosome[] getNextGeneration() {
		return nextGeneration;
	}

	public void setNextGeneration(Chromosome[] nextGeneration) {
		this.nextGeneration = nextGeneration;
	}

	public int getGuardNum() {
		return guardNum;
	}


	public void setGuardNum(int guardNum) {
		this.guardNum = guardNum;
	}


	public int getN() {
		return N;
	}


	public void setN(int n) {
		N = n;
	}


	public int getMAX_GEN() {
		return MAX_GEN;
	}


	public void setMAX_GEN(int maxGen) {
		MAX_GEN = maxGen;
	}


	public double getP_c_t() {
		return p_c_t;
	}


	public void setP_c_t(double p_c_t) {
		this.p_c_t = p_c_t;
	}


	public double getP_m_t() {
		return p_m_t;
	}


	public void setP_m_t(double p_m_t) {
		this.p_m_t = p_m_t;
	}
	
	
	public double getBestFitness() {
		return bestFitness;
	}


	public void setBestFitness(double bestFitness) {
		this.bestFitness = bestFitness;
	}


	public double[] getAverageFitness() {
		return averageFitness;
	}


	public void setAverageFitness(double[] averageFitness) {
		this.averageFitness = averageFitness;
	}


	public int[] getBestGuards() {
		return bestGuards;
	}


	public void setBestGuards(int[] bestGuards) {
		this.bestGuards = bestGuards;
	}


	public void solve(){
		// init the population
		init();
		// evolve for MAX_GEN times.
		for(int i = 0 ; i < MAX_GEN ;i++){
			System.out.println("*************** Start Generation " + i + "***************");
			evolve(i);
			System.out.println("*************** end Generation " + i + "***************");
		}
		// the last generation that evolve bred is checked for the best vector too
		for(Chromosome chromosome : chromosomes){
			if(chromosome.getFitness() > bestFitness){
				bestFitness = chromosome.getFitness();
				bestGuards = chromosome.getTestData().clone();
			}
		}
		// output the optimal vector data
		printOptimal();
		
	}
	
	/**
	 * generate N chromosomes as N individuals for the population
	 */
	private void init() {
		for(int i = 0;i<N;i++){
			Chromosome chromosome = new Chromosome(getTargetValue());
			chromosome.randomGeneration();
			chromosomes[i] = chromosome;
		}
	}
	
	/**
	 * evolve the population loop select-crossover-mutation. here I use copies of the chromosomes in case to modify 
	 * them by crossover or mutation manipulate
	 * @param g : g the generation.
	 * 
	 */
	private void evolve(int g){
		double[] selectP = new double[N];
		double sum = 0 ,tmp = 0;
		for(int i = 0;i<N;i++){
			// The best fitness and best vector are kept across all generations; a later generation
			// replaces them only with a strictly higher fitness.
			sum += chromosomes[i].getFitness();
			// get the best fitness chromosome
			if(chromosomes[i].getFitness() > bestFitness){
				bestFitness = chromosomes[i].getFitness();
				for(int j = 0;j<guardNum;j++){
					// the best guards
					bestGuards[j] = chromosomes[i].getTestData()[j];
				}
			}
		}
		
		// get the average fitness
		averageFitness[g] = sum/N;
		System.out.println("The average fitness in " + g +" generation is: " + averageFitness[g] +
				", and the best fitness is: " + bestFitness );
		
		// get the select probability  --  select all chromosome according the fitness 
		// the fitter you are the more probability you will be select
		for(int i = 0;i<N;i++){
			// These are running totals of fitness shares. For fitnesses 0.5 and 0.5, sum is 1 and
			// selectP becomes 0.5 then 1.0. If every fitness is 0, sum is 0 and the shares are
			// NaN.
			tmp += chromosomes[i].getFitness()/sum;
			selectP[i] = tmp;
		}
		
		// crossover and mutation
		Random random = new Random();
		for(int i = 0;i<N;i+=2){
			Chromosome[] children = new Chromosome[2];
			// select
			for (int j = 0; j < 2; j++) {
				int selected = 0;
				// One draw per parent: the chromosome whose interval of running totals holds it is
				// the parent, and the first one owns the interval up to selectP[0].
				double p = random.nextDouble();
				for(int k = 0;k<N-1;k++){
					if(p > selectP[k] && p <= selectP[k+1]){
						selected = k + 1;
					}
					if(k == 0 && p <= selectP[k]){
						selected = 0;
					}
				}
				try {
					// The parents are cloned so that crossover and mutation change only the
					// children, never the current generation.
					children[j] = (Chromosome) chromosomes[selected].clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
			
			// crossover
			if(random.nextDouble() < p_c_t){
				int cutPoint1 = -1,cutPoint2 = -1;
				// nextInt needs a positive bound, so this needs at least one guard.
				int r1 = random.nextInt(guardNum);
				// the cut point can not be as the same as the edge
				if(r1 > 0 && r1 < guardNum-1){
					cutPoint1 = r1;
					int r2 = random.nextInt(guardNum - r1);
					if(r2 == 0){
						cutPoint2 = r1 + 1;
					}else if(r2 > 0){
						cutPoint2 = r1 + r2;
					}
				}
				if(cutPoint1 > 0 && cutPoint2 > 0){
					// select the notswap parts of two chromosome
					int[] guards1 = new int[guardNum];
					int[] guards2 = new int[guardNum];
					
					// When the second cut is the last index, the donor order is the child's own
					// vector unchanged. Otherwise it is rotated to start just after cutPoint2. For
					// guardNum 6, cutPoint1 1 and cutPoint2 3, the order is indices 0, 4, 5, 1, 2,
					// 3.
					if(cutPoint2 == guardNum - 1){
						for(int j = 0; j < guardNum;j++){
							guards1[j] = children[0].getTestData()[j];
							guards2[j] = children[1].getTestData()[j];
						}
					}else{
						for(int j = 0; j < guardNum;j++){
							if(j < cutPoint1){
								guards1[j] = children[0].getTestData()[j];
								guards2[j] = children[1].getTestData()[j];
							}else if(j >= cutPoint1 && j < cutPoint1 + guardNum - cutPoint2 - 1){
								guards1[j] = children[0].getTestData()[j+cutPoint2-cutPoint1+1];
								guards2[j] = children[1].getTestData()[j+cutPoint2-cutPoint1+1];
							}else{
								guards1[j] = children[0].getTestData()[j-guardNum+cutPoint2+1];
								guards2[j] =children[1].getTestData()[j-guardNum+cutPoint2+1];
							}
						}
					}
				
					// swap
					for(int j =0 ; j < guardNum;j++){
						// Only the segment from cutPoint1 to cutPoint2 is exchanged between the
						// children.
						if(j  >= cutPoint1 && j <= cutPoint2){
							int tmp1 = children[0].getTestData()[j];
							children[0].getTestData()[j] = children[1].getTestData()[j];
							children[1].getTestData()[j] = tmp1;
						}else{
							// Slots outside the swapped segment are set to -1 to mark them empty.
							// Real data are never negative, so -1 never matches a donor value in
							// the checks below.
							children[0].getTestData()[j] = -1;
							children[1].getTestData()[j] = -1;
						}
					}
					
					//remove repeat data
					if(cutPoint2 == guardNum -1){
						int position = 0;
						for(int j = 0;j < cutPoint1;j++){
							// A donor value is placed only if it is not already in the child.
							// position moves past each value that is used, so donors are taken in
							// order and each one at most once.
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards1[m] == children[0].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[0].getTestData()[j] = guards1[m];
									position = m + 1;
									break;
								}
							}
						}
						
						position = 0;
						for(int j = 0;j < cutPoint1;j++){
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards2[m] == children[1].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[1].getTestData()[j] = guards2[m];
									position = m + 1;
									break;
								}
							}
						}
					}else{
						int position = 0;
						for(int j = cutPoint2+1;j < guardNum;j++){
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards1[m] == children[0].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[0].getTestData()[j] = guards1[m];
									position = m + 1;
									break;
								}
							}
						}
						
						// position is not reset here, so filling the head continues from where
						// filling the tail stopped in the donor list.
						for(int j = 0;j < cutPoint1;j++){
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards1[m] == children[0].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[0].getTestData()[j] = guards1[m];
									position = m + 1;
									break;
								}
							}
						}
						
						// Reset before the second child so its donors are scanned from the start.
						position = 0;
						for(int j = cutPoint2+1;j < guardNum;j++){
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards2[m] == children[1].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[1].getTestData()[j] = guards2[m];
									position = m + 1;
									break;
								}
							}
						}
						
						for(int j = 0;j < cutPoint1;j++){
							for(int m = position;m<guardNum;m++){
								boolean flag = true;
								for(int n = 0;n<guardNum;n++){
									if(guards2[m] == children[1].getTestData()[n]){
										flag = false;
										break;
									}
								}
								if(flag){
									children[1].getTestData()[j] = guards2[m];
									position = m + 1;
									break;
								}
							}
						}
					}
				}
			}
			
			// mutation
			if(random.nextDouble() < p_m_t){
				for(int j = 0;j<2;j++){
					int cutPoint1 = -1,cutPoint2 = -1;
					int r1 = random.nextInt(guardNum);
					if(r1 > 0 && r1 < guardNum-1){
						cutPoint1 = r1;
						int r2 = random.nextInt(guardNum-r1);
						if(r2 == 0){
							cutPoint2 = r1 + 1;
						}else if(r2 > 0){
							cutPoint2 = r1 + r2;
						}
					}
					if(cutPoint1 > 0 && cutPoint2 > 0){
						List<Integer> testData = new ArrayList<Integer>();
						for(int k = 0; k < guardNum;k++){
							if(k < cutPoint1 || k > cutPoint2){
								testData.add(children[j].getTestData()[k]);
							}
						}
						
						// The data before cutPoint1 stay in the list, so it is never empty.
						int position = random.nextInt(testData.size());
						
						if(position == 0){
							// Inserting at index 0 from cutPoint2 down to cutPoint1 keeps the
							// moved segment in its original order at the front.
							for(int k = cutPoint2; k >= cutPoint1;k--){
								testData.add(0, children[j].getTestData()[k]);
							}
						}else if(position == testData.size()-1){
							for(int k = cutPoint1; k <= cutPoint2;k++){
								testData.add(children[j].getTestData()[k]);
							}
						}else{
							for(int k = cutPoint1; k <= cutPoint2;k++){
								// Each element is inserted at the same index.
								testData.add(position,children[j].getTestData()[k]);
							}
						}
						
						// This copies back exactly guardNum elements from the rebuilt list.
						for(int k = 0;k<guardNum;k++){
							children[j].getTestData()[k] = testData.get(k);
						}
						
						
					}
				}
				
			}
			// The children are stored by reference here and are cloned into chromosomes only after
			// the whole generation has been bred.
			nextGeneration[i] = children[0];
			nextGeneration[i+1] = children[1];
			
		}
		for(int k = 0;k<N;k++){
			try {
				// The next generation is copied into the current one, so the two arrays never
				// share chromosome objects.
				chromosomes[k] = (Chromosome) nextGeneration[k].clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void printOptimal(){
		System.out.println("the best fitness is " + bestFitness);
		System.out.print("the best guards are : ");
		for(int i = 0; i < guardNum;i++){
			// The same mod-13 rule as in Chromosome turns the best vector into true/false results.
			String data1 = (bestGuards[i] % 13 >= 6)?"false":"true";
			System.out.print(data1 + " ");
		}
		System.out.println();
	}
	
	public static void main(String[] args){
		// get the configinfo
		ConfigInfoXMLParser configParser = new ConfigInfoXMLParser();
		ConfigInfo configInfo = configParser.parserXml();
		String efPath = configInfo.getEFSMModelFilePath();
		
		// get the efsm
		EFSMXMLParser efsmParser  = new EFSMXMLParser();
		EFSMModel efsm = efsmParser.parserXml(efPath);
		efsm.initStates();
		PathSet pathSet = new PathSet(efsm);
		
		// use random way to get a cycle path of the set
		List<State> path1 = pathSet.createRandomCyclePath();
		
		// get the target value to the guards on the path
		ArrayList<ArrayList<String>> guardsWithValueOnPath = efsm.getTransDataOnPath(path1);
		ArrayList<String> targetValues = new ArrayList<String>();
		for (ArrayList<String> guards : guardsWithValueOnPath) {
			for (String guard : guards) {
				// Each guard string is split at ":" and the part after the first colon is taken as
				// the target value. A string with no colon makes this index fail.
				targetValues.add(guard.split(":")[1]);
			}
		}
		System.out.print("data for path : ");
		for(String s: targetValues){
			System.out.print(s + "\t");
		}
		System.out.println();
		
		// The settings are a population of 2, 30 generations, crossover probability 0.95 and
		// mutation probability 0.5. The population size stays even, which the pairwise breeding
		// requires.
		DataGenerationByGA ga = new DataGenerationByGA(targetValues, 2, 30, 0.95, 0.5);

		ga.solve();
		
		
	}
	
}
