package com.qiyukf.basesdk.b.a.a;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps subscribers per key in b and running workers in c_3; both maps are guarded by a_3.
 */
public class f {
	private static volatile f e_3;
	
	private final Object a_3 = new Object();
	private Map<String, List<d>> b = new HashMap<>();
	private Map<String, g> c_3 = new HashMap<>();
	private com.qiyukf.basesdk.c.e d = new com.qiyukf.basesdk.c.e("HttpDownloadManager", com.qiyukf.basesdk.c.e.b_3, true);
	
	private f() {}

	/**
	 * Lazily creates the one instance; the second null check stops two threads each building one.
	 */
	public static f a() {
		if (e_3 == null) {
			synchronized (f.class) {
				if (e_3 == null) {
					e_3 = new f();
				}
			}
		}
		return e_3;
	}
	
	/**
	 * notifyAll needs the worker's monitor, so it is taken first.
	 */
	private static void a(g worker) {
		synchronized (worker) {
			worker.notifyAll();
		}
	}
	
	/**
	 * Caller must hold a_3; drops the key's subscribers and worker, then wakes threads waiting on
	 * that worker.
	 */
	private void c(String key) {
		b.remove(key);
		g worker = c_3.get(key);
		if (worker != null) {
			worker.a.b();
			c_3.remove(key);
			a(worker);
		}
	}

	final List<d> a(String key) {
		synchronized (a_3) {
			return b.get(key);
		}
	}

	/**
	 * A task equal to one already listed is not added twice.
	 */
	public final void a(d task) {
		String key = task.a();
		g worker;
		synchronized (a_3) {
			List<d> tasks = b.get(key);
			if (tasks == null) {
				tasks = new LinkedList<>();
				b.put(key, tasks);
			}
			if (!tasks.contains(task)) {
				tasks.add(task);
			}
			worker = c_3.get(key);
		}
		// a download is started only when none is running for this key
		if (worker == null) {
			String path = task.c();
			a downloadTask = new a(key, path, task.d(), new b(key, path));
			d.execute(downloadTask);
		}
	}

	final g b(String key) {
		synchronized (a_3) {
			return c_3.get(key);
		}
	}

	/**
	 * Keys are copied to an array because c() removes entries from b inside the loop.
	 */
	public final void b() {
		synchronized (a_3) {
			for (Object obj : b.keySet().toArray()) {
				List<d> tasks = b.get(obj);
				if (tasks != null) {
					for (d task : tasks) {
						task.e();
					}
				}
				c((String)obj);
			}
		}
	}

	/**
	 * A task whose key has no list is left alone and e() is not called.
	 */
	public final void b(d task) {
		synchronized (a_3) {
			String key = task.a();
			List<d> tasks = b.get(key);
			if (tasks != null) {
				task.e();
				tasks.remove(task);
				if (tasks.size() == 0) {
					c(key);
				}
			}
		}
	}

	private final class a implements Runnable {
		private String b;
		private String c;
		private long d;
		private com.qiyukf.basesdk.b.a.a.a e;

		public a(String key, String path, long offset, com.qiyukf.basesdk.b.a.a.a callback) {
			b = key;
			c = path;
			d = offset;
			e = callback;
		}

		@Override
		public final void run() {
			try {
				g worker;
				synchronized (f.this.a_3) {
					// Skips when every subscriber left before the start or another run already
					// owns this key.
					if ((!f.this.b.containsKey(b)) || (f.this.c_3.containsKey(b))) {
						return;
					}
					worker = new g(com.qiyukf.basesdk.b.a.a.c.a());
					f.this.c_3.put(b, worker);
				}
				com.qiyukf.basesdk.b.a.a.c.a request = new com.qiyukf.basesdk.b.a.a.c.a.a_2(b, c).a(e).a(d).a();

				worker.a.a(request);
				// the finished download is dropped unless it was cancelled meanwhile
				synchronized (f.this.a_3) {
					if (f.this.c_3.get(b) == worker) {
						f.this.c_3.remove(b);
						f.this.b.remove(b);
					}
				}
				
				// Waiters are woken even when a cancel already removed the entry.
				f.a(worker);
			}
			catch (Throwable e) {
				com.qiyukf.basesdk.a.a.a("RES", "Download exception: " + e);
				// a failed run gives up its key and wakes its waiters, so a later request starts again
				synchronized (f.this.a_3) {
					f.this.c(b);
				}
			}
		}
	}
}
