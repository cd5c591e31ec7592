/*
 * Stores a pool size through setSize; test prints one line, then a second from its finally block,
 * and main runs test once.
 */
package aml.module.threadmanage.pool;

public class ThreadPool {
	private int poolSize;
	private int currSize = 0;

	public void setSize(int size) {
		this.poolSize = size;
	}

	public void test() 
	{
		try
		{
			System.out.println("1111111111111");
		}
		catch(Exception e)
		{
			return;
		}
		finally
		{
			System.out.println("222222222222222");
		}
		
		
	}

	public static void main(String args[]) {
		ThreadPool sss = new ThreadPool();
		sss.test();
	}
}
