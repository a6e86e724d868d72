package com.qiyukf.basesdk.b.b.a;

import android.os.SystemClock;
import android.util.SparseArray;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

public final class g {
	private com.qiyukf.basesdk.b.b.a.a a_3;
	private com.qiyukf.basesdk.b.b.c.f d;
	private j b;
	private l c;
	private c e;
	private i f;
	
	/**
	 * j and l start linked to each other as the two ends of the handler chain; c links forward, b
	 * links back.
	 */
	public g(com.qiyukf.basesdk.b.b.a.a transport, com.qiyukf.basesdk.b.b.c.f executor) {
		a_3 = transport;
		d = executor;
		b = new j(this);
		c = new l(this);
		b.c = c;
		c.b = b;
	}
	
	/**
	 * e is cleared before completing, so a second call does nothing; a null cause means success.
	 */
	final void b(Throwable cause) {
		c pending = e;
		e = null;
		if (pending != null) {
			if (cause != null) {
				pending.a(cause);
			} else {
				pending.b();
			}
		}
	}
	
	/**
	 * The fields are nulled in finally so one run releases its handler, payload and promise.
	 */
	private final class a implements Runnable {
		private d b;
		private Object c;
		private c d;
		
		public a(d handler, Object payload, c promise) {
			b = handler;
			c = payload;
			d = promise;
		}
		
		@Override
		public final void run() {
			try {
				d localHandler = b;
				Object localPayload = c;
				c localPromise = d;
				// The promise fails without writing when a_3.b().b() returns false.
				if (!a_3.b().b()) {
					localPromise.a(com.qiyukf.basesdk.b.b.e.a.a(a_3));
				} else {
					com.qiyukf.basesdk.b.b.c.g writer = localHandler.e();
					if (writer != null) {
						writer.a(localPayload, localPromise);
					}
				}
			} finally {
				b = null;
				c = null;
				d = null;
			}
		}
	}
	
	// registers read interest on the selection key
	private void g() {
		try {
			SelectionKey key = a_3.f();
			if (key.isValid()) {
				int ops = key.interestOps();
				// OP_READ is added only when missing, keeping the other interest bits.
				if ((ops & SelectionKey.OP_READ) == 0) {
					key.interestOps(ops | SelectionKey.OP_READ);
				}
			}
		} catch (final Exception ex) {
			// The error goes through the chain on the executor, then a_3.e() is called.
			d.execute(new Runnable() {
				@Override
				public final void run() {
					b.a(ex);
				}
			});
			a_3.e();
		}
	}
	
	public final com.qiyukf.basesdk.b.b.a.a a() {
		return a_3;
	}

	/**
	 * Returns the future at once; the write itself runs on the executor.
	 */
	public final c a(Object msg) {
		c future = new c(a_3);
		a task = new a(c, msg, future);
		com.qiyukf.basesdk.b.b.e.a.a(d, task);
		return future;
	}

	public final c a(final String host, final int port, final SparseArray<Object> attributes, final e callback, final long timeout) {
		final c future = new c(a_3);
		d.execute(new Runnable() {
			@Override
			public final void run() {
				if (e != null) {
					future.a(new b("Already in connection progress"));
					return;
				}
				
				try {
					a_3.a(attributes);
					callback.a(g.this);
				} catch (Throwable t) {
					a_3.e();
					future.a(t);
					return;
				}
				
				InetSocketAddress address = new InetSocketAddress(host, port);
				d context = c.c();
				if (context != null) {
					try {
						if (((com.qiyukf.basesdk.b.b.c.g)context.g()).a(address)) {
							g();
							future.b();
						} else {
							// the connect is still pending; it fails once the timeout passes
							e = future;
							// Any earlier timeout task is cancelled before a new one replaces it.
							if (f != null) {
								f.b();
							}
							// Deadline is the clock plus timeout; a 5000 timeout at 100000 gives
							// 105000.
							f = new i(SystemClock.elapsedRealtime() + timeout) {
								@Override
								public final void run() {
									g.this.b(new SocketTimeoutException());
									g.this.c();
								}
							};
							d.a(f);
						}
					} catch (Exception ex) {
						future.a(ex);
					}
				}
			}
		});
		return future;
	}

	/**
	 * Inserts the handler just before tail l, so handlers stay in the order added.
	 */
	public final void a(com.qiyukf.basesdk.b.b.c.c handler) {
		d context = new h(this, handler);
		handler.a(context);
		context.c = c;
		context.b = c.b;
		c.b.c = context;
		c.b = context;
	}

	public final void a(Throwable t) {
		b.a(t);
	}
	
	final void a(ByteBuffer buf) {
		d context = b.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).a(buf);
		}
	}

	/**
	 * Finally always cancels the timeout and clears e, so a late timeout cannot fail an already
	 * finished connect.
	 */
	public final void b() {
		try {
			a_3.b().f();
			b(null);
			if (a_3.b().b()) {
				g();
			}
		} catch (Throwable t) {
			b(t);
			return;
		} finally {
			if (f != null) {
				f.b();
				f = null;
			}
			e = null;
		}
	}

	/**
	 * Calls the writer directly when d.h() is true, otherwise posts the same call to the executor.
	 */
	public final void c() {
		if (d.h()) {
			com.qiyukf.basesdk.b.b.c.g writer = c.e();
			c future = new c(a_3);
			writer.a(future);
		} else {
			com.qiyukf.basesdk.b.b.e.a.a(d, new Runnable() {
				@Override
				public final void run() {
					com.qiyukf.basesdk.b.b.c.g writer = c.e();
					c future = new c(a_3);
					writer.a(future);
				}
			});
		}
	}

	public final com.qiyukf.basesdk.b.b.c.f d() {
		return d;
	}

	final void e() {
		d context = b.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).i();
		}
	}
	
	/**
	 * Also cancels any pending connect timeout.
	 */
	final void f() {
		d context = b.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).h();
		}
		if (f != null) {
			f.b();
			f = null;
		}
	}
}
