package com.qiyukf.basesdk.b.a.a;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps subscribers per key and running workers per key; both maps are guarded by lock.
 */
public class f {
	private static volatile f instance;
	
	private final Object lock = new Object();
	private Map<String, List<d>> subscribers = new HashMap<>();
	private Map<String, g> workers = new HashMap<>();
	private com.qiyukf.basesdk.c.e executor = new com.qiyukf.basesdk.c.e("HttpDownloadManager", com.qiyukf.basesdk.c.e.b_3, true);
	
	private f() {}

	/**
	 * Lazily creates the one instance; the second null check stops two threads each building one.
	 */
	public static f a() {
		if (instance == null) {
			synchronized (f.class) {
				if (instance == null) {
					instance = new f();
				}
			}
		}
		return instance;
	}
	
	/**
	 * notifyAll needs the worker's monitor, so it is taken first.
	 */
	private static void wake(g worker) {
		synchronized (worker) {
			worker.notifyAll();
		}
	}
	
	/**
	 * Caller must hold lock; drops the key's subscribers and worker, then wakes threads waiting on
	 * that worker.
	 */
	private void drop(String key) {
		subscribers.remove(key);
		g worker = workers.get(key);
		if (worker != null) {
			worker.a.b();
			workers.remove(key);
			wake(worker);
		}
	}

	final List<d> a(String key) {
		synchronized (lock) {
			return subscribers.get(key);
		}
	}

	/**
	 * A task equal to one already listed is not added twice.
	 */
	public final void a(d task) {
		String key = task.a();
		g worker;
		synchronized (lock) {
			List<d> tasks = subscribers.get(key);
			if (tasks == null) {
				tasks = new LinkedList<>();
				subscribers.put(key, tasks);
			}
			if (!tasks.contains(task)) {
				tasks.add(task);
			}
			worker = workers.get(key);
		}
		// a download is started only when none is running for this key
		if (worker == null) {
			String path = task.c();
			executor.execute(new Download(key, path, task.d(), new b(key, path)));
		}
	}

	final g b(String key) {
		synchronized (lock) {
			return workers.get(key);
		}
	}

	/**
	 * Keys are copied to an array because drop() removes entries from subscribers inside the loop.
	 */
	public final void b() {
		synchronized (lock) {
			for (Object key : subscribers.keySet().toArray()) {
				List<d> tasks = subscribers.get(key);
				if (tasks != null) {
					for (d task : tasks) {
						task.e();
					}
				}
				drop((String)key);
			}
		}
	}

	/**
	 * A task whose key has no list is left alone and e() is not called.
	 */
	public final void b(d task) {
		synchronized (lock) {
			String key = task.a();
			List<d> tasks = subscribers.get(key);
			if (tasks != null) {
				task.e();
				tasks.remove(task);
				if (tasks.size() == 0) {
					drop(key);
				}
			}
		}
	}

	private final class Download implements Runnable {
		private String key;
		private String path;
		private long offset;
		private com.qiyukf.basesdk.b.a.a.a callback;

		public Download(String key, String path, long offset, com.qiyukf.basesdk.b.a.a.a callback) {
			this.key = key;
			this.path = path;
			this.offset = offset;
			this.callback = callback;
		}

		@Override
		public final void run() {
			try {
				g worker;
				synchronized (lock) {
					// Skips when every subscriber left before the start or another run already
					// owns this key.
					if (!subscribers.containsKey(key) || workers.containsKey(key)) {
						return;
					}
					worker = new g(com.qiyukf.basesdk.b.a.a.c.a());
					workers.put(key, worker);
				}
				com.qiyukf.basesdk.b.a.a.c.a request = new com.qiyukf.basesdk.b.a.a.c.a.a_2(key, path).a(callback).a(offset).a();

				worker.a.a(request);
				// the finished download is dropped unless it was cancelled meanwhile
				synchronized (lock) {
					if (workers.get(key) == worker) {
						workers.remove(key);
						subscribers.remove(key);
					}
				}
				
				// Waiters are woken even when a cancel already removed the entry.
				wake(worker);
			}
			catch (Throwable e) {
				com.qiyukf.basesdk.a.a.a("RES", "Download exception: " + e);
				// a failed run gives up its key and wakes its waiters, so a later request starts again
				synchronized (lock) {
					drop(key);
				}
			}
		}
	}
}
