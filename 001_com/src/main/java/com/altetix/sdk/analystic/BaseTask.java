/*
 * Base for background tasks. start captures the caller's stack, marks the task executing and
 * submits a FutureTask wrapping a Runner to a shared pool of five threads. On the pool thread,
 * Runner calls onPreExecute, then call, then onResult or an error callback, and finally onFinish.
 * Each step is posted to the handler's thread, which is the main looper unless handler is set, and
 * awaited before the next step. Subclasses supply call and override the callbacks; the default
 * error callbacks all end in onThrowable, which logs.
 */
package com.altetix.sdk.analystic;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

//客户端Task封装类型
public abstract class BaseTask<ResultT> implements Callable<ResultT> {
	/**
	 * Shared by every task unless a subclass replaces executor; at most five tasks run at once and
	 * the rest queue.
	 */
	protected static final Executor THREAD_POOL = Executors.newFixedThreadPool(5);

	/**
	 * 线程池对象
	 */
	protected Executor executor = THREAD_POOL;

	/**
	 * 用来放置回调方法Handler
	 */
	protected Handler handler;

	/**
	 * 是否正在执行
	 */
	protected volatile boolean executing;

	/**
	 * 异步任务
	 */
	protected FutureTask<Void> future;

	/**
	 * 执行时缓存调用栈
	 */
	protected StackTraceElement[] stackTrace;

	/**
	 * 生成Future
	 */
	public FutureTask<Void> createFuture()
	{
		future = new FutureTask<Void>(createRunner());
		return future;
	}

	/**
	 * 非中断类异常的回调，默认交给onThrowable处理
	 * @param exception
	 */
	protected void handleException(Exception exception)
	{
		onThrowable(exception);
	}
	
	protected void onThrowable(Throwable throwable)
	{
		Log.e("", throwable.toString());
	}
	
	/**
	 * 中断类异常的回调，默认交给handleException处理
	 * @param exception
	 */
	protected void onException(Exception exception)
	{
		handleException(exception);
	}

	/**
	 * 任务执行成功后的结果回调
	 * @param result
	 */
	protected void onResult(ResultT result)
	{
	}
	
	/**
	 * 任务开始执行时调用
	 */
	protected void onPreExecute()
	{
	}
	
	/**
	 * 任务结束时调用
	 */
	protected void onFinish()
	{
		// Subclasses that override onFinish must call super to keep executing accurate.
		executing = false;
	}

	/**
	 * 生成运行器
	 */
	protected Runner<ResultT> createRunner()
	{
		return new Runner<ResultT>(this);
	}

	protected static class Runner<ResultT> implements Callable
    {
		/**
		 * 当前运行的任务对象
		 */
		protected BaseTask<ResultT> task;
		
		/**
		 * 操作UI用的Handler，默认使用主线程的Looper
		 */
		protected Handler handler;

		public Runner(BaseTask<ResultT> task)
		{
			this.task = task;
			// Resolved once, when start creates the runner, so handler must be set before start.
			this.handler = task.handler != null ? task.handler : new Handler(Looper.getMainLooper());
		}
		
		/**
		 * 提交结果
		 * @param result
		 */
		protected void postResult(final ResultT result)
		{
			postToMain(new Callable() {

				@Override
				public Object call()
{
					task.onResult(result);
					return null;
				}
				
			});	
		}
		
		/**
		 * 提交异常
		 * @param exception
		 */
		protected void postException(final Exception exception)
		{
			// The exception's own frames come first and the frames captured in start follow, so
			// the log shows where the task was launched.
			if (task.stackTrace != null)
			{
				//合并当前栈帧
				List<StackTraceElement> stackTraces = new ArrayList<StackTraceElement>(Arrays.asList(exception.getStackTrace()));
				stackTraces.addAll(Arrays.asList(task.stackTrace));
				exception.setStackTrace(stackTraces.toArray(new StackTraceElement[stackTraces.size()]));
			}
			// By default both the interrupt path and the other path end in onThrowable.
			postToMain(new Callable() {

				@Override
				public Object call()
{
					//中断类异常交给onException，其余交给handleException
					if (exception instanceof InterruptedException
							|| exception instanceof InterruptedIOException)
					{
						task.onException(exception);
					}
					else
					{
						task.handleException(exception);
					}
					return null;
				}
				
			});	
		}
		
		/**
		 * 提交异常
		 * @param throwable
		 */
		protected void postThrowable(final Throwable throwable)
		{
			if (task.stackTrace != null)
			{
				//合并当前栈帧
				List<StackTraceElement> stackTraces = new ArrayList<StackTraceElement>(Arrays.asList(throwable.getStackTrace()));
				stackTraces.addAll(Arrays.asList(task.stackTrace));
				throwable.setStackTrace(stackTraces.toArray(new StackTraceElement[stackTraces.size()]));
			}
			postToMain(new Callable() {

				@Override
				public Object call()
{
					task.onThrowable(throwable);
					return null;
				}
				
			});	
		}
		
		/**
		 * 提交任务的启动信息
		 */
		protected void postPreExecute()
		{
			postToMain(new Callable() {

				@Override
				public Object call()
{
					task.onPreExecute();
					return null;
				}
				
			});	
		}
		
		/**
		 * 在Handler所在线程执行callable，并等待其执行完毕；callable抛出的异常在当前线程重新抛出
		 */
		protected void postToMain(final Callable callable)
		{
			try
			{				
				// The latch blocks the pool thread until the posted callback finishes, so the
				// callbacks run in order and never overlap the background work.
				final CountDownLatch latch = new CountDownLatch(1);
				final Exception[] errors = new Exception[1];
				handler.post(new Runnable() {

					@Override
					public void run() {
						try
						{
							callable.call();
						}
						catch (Exception e)
						{
							errors[0] = e;
						}
						finally
						{
							latch.countDown();
						}
					}

				});
				latch.await();
				// A callback failure is rethrown here, on the pool thread; for example, an
				// exception from onResult leaves postResult and is then reported through
				// postException.
				if (errors[0] != null)
					throw errors[0];
			}
			catch (Throwable e)
			{
              // rethrowUnchecked always throws; the throw keyword only satisfies the compiler, and
              // the erased cast lets checked exceptions pass undeclared.
              throw rethrowUnchecked(e);
			}
		}
		
		protected void postFinish()
		{
			postToMain(new Callable() {

				@Override
				public Object call()
{
					task.onFinish();
					return null;
				}
			});			
		}

		/**
		 * 默认实现，交给异步任务类
		 */
		protected ResultT doInBackground() throws Exception
		{
			return task.call();
		}
		
		@Override
		public Object call()
{
			return runTask();
		}
		
		protected Void runTask()
		{
			try
			{
				postPreExecute();
				// doInBackground runs on the pool thread, and only its return value crosses to the
				// handler thread.
				postResult(doInBackground());
			}
			catch (final Exception exception)
			{
				try
				{
					postException(exception);
				}
				catch (Exception e)
				{
					// Failures inside the error callbacks are only logged.
					Log.e("", e.toString());
				}
			}
			catch (final Throwable throwable)
			{
				try
				{
					postThrowable(throwable);
				}
				catch (Exception e)
				{
					Log.e("", e.toString());
				}
			}
			finally
			{
				// Runs even after errors, so executing is reset; an exception thrown here escapes
				// to the FutureTask.
				postFinish();
			}
			return null;
		}

		/**
		 * 不经声明直接抛出受检异常
		 */
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
    }
	
	public BaseTask()
	{
	}
	
	/**
	 * 开始执行并捕获外层调用栈
	 * @param stackTrace
	 */
	protected void start(StackTraceElement[] stackTrace)
	{
		executing = true;
		this.stackTrace = stackTrace;
		executor.execute(createFuture());
	}
	
	/**
	 * 开始执行
	 */
	public void start()
	{
		// Called on the launching thread, so the captured stack belongs to the caller.
		start(Thread.currentThread().getStackTrace());
	}
}
