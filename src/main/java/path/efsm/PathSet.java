/*
 * Turns an EFSM model's transitions into an adjacency matrix and, at construction, runs the whole
 * analysis in createPaths. A depth-first search from state 0 collects cycles into cycleList. The
 * edge that closes each cycle is then deleted from the matrix, and every simple path from state 0
 * to the last state is listed into pathList. The random methods take one of these base paths and
 * splice chosen cycles back into it. adjMatrix and the states' visited flags are shared state that
 * each step reads or changes, so the steps depend on this order.
 */
package path.efsm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import model.efsm.EFSMModel;
import model.efsm.State;
import model.efsm.Transition;

/**
 * 从EFSM模型中查找回路
 *
 */
public class PathSet {
	
	private EFSMModel efsm;
	private int statesNum;
	/**
	 * Cell [i][j] is 1 when state i has a transition to state j. Rows and columns are array
	 * positions in efsm.getStates(), but the code also reaches them through State.getIndex(), so
	 * each state's index must equal its position.
	 */
	private int[][] adjMatrix;
	private boolean hasCycle = false;
	/**
	 * Stack of the states on the current search branch in findCycle.
	 */
	private List<State> stateCycle = new ArrayList<State>();
	/**
	 * Path strings such as "0-->2-->4", built by findPath and parsed by transformPath.
	 */
	private List<String> paths = new ArrayList<String>();
	private List<ArrayList<State>> cycleList = new ArrayList<ArrayList<State>>();
	private List<ArrayList<State>> pathList = new ArrayList<ArrayList<State>>();

	
	/**
	 * 
	 * @param efsm 由EFSM模型初始化
	 */
	public PathSet(EFSMModel efsm) {
		this.efsm = efsm;
		this.statesNum = this.efsm.getStates().length;
		
		adjMatrix = new int[statesNum][statesNum];
		
		createPaths();
		
	}

	public boolean isHasCycle() {
		return hasCycle;
	}
	
	public void setHasCycle(boolean hasCycle) {
		this.hasCycle = hasCycle;
	}
	
	public List<ArrayList<State>> getCycleList() {
		return cycleList;
	}
	
	public void setCycleList(List<ArrayList<State>> cycleList) {
		this.cycleList = cycleList;
	}
	
	public List<ArrayList<State>> getPathList() {
		return pathList;
	}

	public void setPathList(List<ArrayList<State>> pathList) {
		this.pathList = pathList;
	}
	
	/**
	 * 根据基路径, 随机创建包含回路的路径
	 * 
	 */
	public LinkedList<State> createRandomPathWithCycleByBase(ArrayList<State> path1) {
		int cycleSize = cycleList.size();
		
		//路径中包含的回路数量
		Random rc = new Random();
		// The number of insertions lies in [0, cycleSize - 1]; for example, 3 known cycles give 0
		// to 2. Chosen indexes may repeat, and a times value of 0 inserts nothing.
		int cyNums = cycleSize > 0 ? rc.nextInt(cycleSize) % cycleSize : 0;
		//随机的回路及回路次数 
		int[] cyIndexes = new int[cyNums];
		int[] cyTimes = new int[cyNums];
		//数量 n, 表示需要在创建得到的路径中在中间添加随机的n条回路， 且每条路径都随机被选择 [0-cycleSize)
		for(int i = 0; i < cyNums; i++) {
			cyIndexes[i] = rc.nextInt(cycleSize) % cycleSize;
			cyTimes[i] = rc.nextInt(5);
		}
		
		LinkedList<State> tPath = new LinkedList<State>();
		
		//传入的路径作为基路径
		for(State s : path1) {
            // Copying leaves path1 unchanged, since insertCycleToPath edits tPath in place.
            tPath.add(s);
        }
		//随机插入n条回路到基路径中
		for(int i = 0; i < cyNums; i++)
			insertCycleToPath(cycleList.get(cyIndexes[i]), cyTimes[i], tPath);
		
		//随机生成测试用例：包含回路
		return tPath;
	}
	
	/**
	 * 初始化邻接矩阵
	 */
	public void initialAdjMatrix() {
		for(int j = 0; j < efsm.getStates().length; j++) {
	        for(Transition transition : efsm.getStates()[j].getTransitions()) {
	            // Several transitions to the same target just set the same cell to 1 again.
	            adjMatrix[j][transition.getNext()] = 1;
	        }
	    }
	}
	
	/**
	 * 回路搜索算法，将回路压入回路栈。
	 * @param s
	 */
	public void findCycle(State s) {
		int j;
		// The state is already on the stack, so the stack from its first occurrence onward is a
		// cycle; for example, stack [0,1,2,3] with s = 1 gives [1,2,3].
		if((j = stateCycle.indexOf(s)) != -1){//找到一个回路
			hasCycle = true;
			ArrayList<State> tempList = new ArrayList<State>();
            for (; j < stateCycle.size(); j++) {
                tempList.add(stateCycle.get(j));
            }
            //重复或镜像的回路都会被排除(去除伪回路情形)
            // The same cycle reached again through another of its states is a rotation of the one
            // kept, so it stands in that cycle written twice in a row.
            boolean foundBefore = false;
            for (ArrayList<State> cycle : cycleList) {
                List<State> twice = new ArrayList<State>(cycle);
                twice.addAll(cycle);
                // A rotation of a kept cycle of the same length appears inside that cycle written
                // twice: kept [1,2,3] doubles to [1,2,3,1,2,3], which contains [2,3,1].
                foundBefore |= cycle.size() == tempList.size() && Collections.indexOfSubList(twice, tempList) != -1;
            }
			// Self-loops skip the rotation test and are kept only if an equal list is not already
			// present.
			if (tempList.size() <= 1 || !foundBefore) {
                if (cycleList.indexOf(tempList) == -1)
                	cycleList.add(tempList);
            }
			return ;
		}
		else{
			stateCycle.add(s);
	        // No visited set is used, so every branch from state 0 is explored, and only states
	        // reachable from state 0 are searched.
	        for (int k = 0; k < statesNum; k++) {
	            if (adjMatrix[s.getIndex()][k] == 1) {
	                findCycle(efsm.getStates()[k]);
	            }
	        }
	        // Popping on the way back keeps the stack equal to the current branch; otherwise
	        // states from finished branches would be taken for cycles.
	        stateCycle.remove(stateCycle.size()-1);
		}
	}
	
	/**
	 * 根据回路集合删除邻接矩阵中对应回路的回边
	 * @param listOfCycles
	 */
	public void removeCycle(List<ArrayList<State>> listOfCycles) {
		for (ArrayList<State> list : listOfCycles) {
            State[] states = list.toArray(new State[list.size()]);
            // The closing edge runs from the cycle's last state back to its first; for [1,2,3]
            // cell [3][1] is cleared, and for a self-loop [2] cell [2][2] is cleared.
            adjMatrix[states[list.size() - 1].getIndex()][states[0].getIndex()] = 0;
        }
	}
	
	public void findPath(State start, State end, String res) {
		// The start state stays marked after the search. Intermediate states are unmarked after
		// each recursive call so other branches can pass through them, and flags already set on
		// entry block those states.
		start.setVisited(true);
		for(int i = 0; i < statesNum; i++) {
			if(adjMatrix[start.getIndex()][i] != 0 && !efsm.getStates()[i].isVisited()) {
				// The end state is never marked, so each branch that reaches it adds its own path;
				// for example, res "0" through state 2 to end 4 gives "0-->2-->4".
				if(efsm.getStates()[i] == end) {
					paths.add(res + "-->" + end.getIndex());
				}
				else {
					findPath(efsm.getStates()[i], end, res + "-->" +efsm.getStates()[i].getIndex());
					efsm.getStates()[i].setVisited(false);
				}
					
			}
		}
	}
	
	public void transformPath(List<String> paths, List<ArrayList<State>> listOfPath) {
		for(String s: paths){
			ArrayList<State> ss = new ArrayList<State>();
			String[] ins = s.split("-->");
			for(String i1: ins){
				// Each piece is an array position in efsm.getStates(), and the leading "0" passed
				// by createPaths puts state 0 first.
				int index = Integer.parseInt(i1);
				ss.add(efsm.getStates()[index]);
			}
			listOfPath.add(ss);
		}
	}
	
	/**
	 * tPath是需要插入回路的路径，cycle表示需要插入的回路
	 * @param cycle
	 * @param tPath
	 */
	public LinkedList<State> insertCycleToPath(ArrayList<State> cycle, int times, LinkedList<State> tPath){
		//回路中的所有状态都在路径中时才插入
		boolean doInsert = true;
		// Insertion needs times above 0 and every state of the cycle already on the path.
		if(times != 0){
			for(State s : cycle) {
	            if(!tPath.contains(s)){
	                doInsert = false;
	                break;
	            }
	        }
		}
		else
			doInsert = false;
		
		//执行插入回路到某条路径中
		if(doInsert){
			//回路的结束点在路径中的位置
			int endPoint = tPath.indexOf(cycle.get(cycle.size() - 1));
			//times为回路插入的次数
			for(int i = 1; i <= times; i ++){
				for(State s : cycle){
		            endPoint++;
		            tPath.add(endPoint, s);
		        }
			}
			return tPath;
		}
		return tPath;
	}
	
	/**
	 * 根据基路径, 随机创建路径
	 * 
	 */
	public LinkedList<State> createRandomCyclePath() {
		int cycleSize = cycleList.size();
		int pathSize = pathList.size();
		
		//路径中包含的回路数量
		Random rc = new Random();
		int cyNums = cycleSize > 0 ? rc.nextInt(cycleSize) % cycleSize : 0;
		//随机的回路及回路次数 
		int[] cyIndexes = new int[cyNums];
		int[] cyTimes = new int[cyNums];
		//数量 n, 表示需要在创建得到的路径中在中间添加随机的n条回路， 且每条路径都随机被选择 [0-cycleSize)
		for(int i = 0; i < cyNums; i++) {
			cyIndexes[i] = rc.nextInt(cycleSize) % cycleSize;
			cyTimes[i] = rc.nextInt(5);
			System.out.print("loop " + cyIndexes[i] + "th cycle " + cyTimes[i] + " times : ");
			for (State s : cycleList.get(cyIndexes[i])) {
	            System.out.print(s.getIndex() + "-->");
	        }
			System.out.println("");
		}
		
		//随机选择样例路径
		Random rp = new Random();
		// pathList must hold at least one path, because nextInt(0) throws
		// IllegalArgumentException.
		int pIndex = rp.nextInt(pathSize) % pathSize;
		
		System.out.println("on " + pIndex + "th path : ");
		for (State s : pathList.get(pIndex)) {
            System.out.print(s.getIndex() + "-->");
        }
		System.out.println("");
		
		LinkedList<State> tPath = new LinkedList<State>();
		//随机选择的一条路径作为基路径
		ArrayList<State> path1 = pathList.get(pIndex);
		for(State s : path1) {
            tPath.add(s);
        }
		//随机插入n条回路到基路径中
		for(int i = 0; i < cyNums; i++)
			insertCycleToPath(cycleList.get(cyIndexes[i]), cyTimes[i], tPath);
		
		//随机生成测试用例：包含回路
		for (State s : tPath){
			System.out.print(s.getIndex() + "-->");
		}
		System.out.println("");
		
		return tPath;
	}
	
	
	public void createPaths() {
		initialAdjMatrix();
		
		findCycle(efsm.getStates()[0]);
		if(!hasCycle) System.out.println("No Cycle.");
		// Paths are listed after the closing edges are cleared, so base paths avoid those edges
		// and cycles return only through insertCycleToPath.
		removeCycle(cycleList);
		
		State start = efsm.getStates()[0]; 
		// Paths run from array position 0 to the last position.
		State end = efsm.getStates()[statesNum - 1]; 
		findPath(start, end, "0");
		
		transformPath(paths, pathList);
	}

	public void printInitialAdjMatrix() {
		// The constructor has already cleared the closing edges, so this prints the reduced
		// matrix, the same values as printRemoveCycle.
		System.out.println("the Adjcent Matrix of EFSM Model is : ");
		System.out.println("***************************************");
		for (int i = 0; i < statesNum; i++) {
			for (int j = 0; j < statesNum; j++) {
				System.out.print(adjMatrix[i][j] + " ");
			}
			System.out.println("");
		}
		System.out.println("***************************************");
	}
	
	public void printFindCycle() {
		int count = 0;
		for (ArrayList<State> list : cycleList) {
            System.out.print("Cycle : " + (++count) + "\t");
            State[] states = list.toArray(new State[list.size()]);
            for (State s : states) {
                System.out.print(s.getIndex() + " ");
            }
            System.out.print("\n");
        }
	}
	
	public void printRemoveCycle() {
		System.out.println("the Adjcent Matrix of EFSM Model is : ");
		System.out.println("***********************************************");
		for (int i = 0; i < statesNum; i++) {
			System.out.print("line " + i + "\t");
			for (int j = 0; j < statesNum; j++) {
				System.out.print(adjMatrix[i][j] + " ");
			}
			System.out.println("");
		}
		System.out.println("***********************************************");
	}
	
	public void printFindPath() {
		int count = 0;
		for (ArrayList<State> list : pathList) {
            System.out.print("Path : " + (++count) + "\t");
            State[] states = list.toArray(new State[list.size()]);
            for (State s : states) {
                System.out.print(s.getIndex() + " ");
            }
            System.out.print("\n");
        }
	}
	

}
