package com.qiyukf.basesdk.b.b.a;

import android.os.SystemClock;
import android.util.SparseArray;

import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

public final class g {
	private com.qiyukf.basesdk.b.b.a.a transport;
	private com.qiyukf.basesdk.b.b.c.f executor;
	private j head;
	private l tail;
	private c pendingConnect;
	private i connectTimeout;
	
	/**
	 * head and tail start linked to each other as the two ends of the handler chain; c links
	 * forward, b links back.
	 */
	public g(com.qiyukf.basesdk.b.b.a.a transport, com.qiyukf.basesdk.b.b.c.f executor) {
		this.transport = transport;
		this.executor = executor;
		head = new j(this);
		tail = new l(this);
		head.c = tail;
		tail.b = head;
	}
	
	/**
	 * pendingConnect is cleared before completing, so a second call does nothing; a null cause
	 * means success.
	 */
	final void b(Throwable cause) {
		c pending = pendingConnect;
		pendingConnect = null;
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
	private final class WriteTask implements Runnable {
		private d handler;
		private Object payload;
		private c promise;
		
		public WriteTask(d handler, Object payload, c promise) {
			this.handler = handler;
			this.payload = payload;
			this.promise = promise;
		}
		
		@Override
		public final void run() {
			try {
				// The promise fails without writing when transport.b().b() returns false.
				if (!transport.b().b()) {
					promise.a(com.qiyukf.basesdk.b.b.e.a.a(transport));
				} else {
					com.qiyukf.basesdk.b.b.c.g writer = handler.e();
					if (writer != null) {
						writer.a(payload, promise);
					}
				}
			} finally {
				handler = null;
				payload = null;
				promise = null;
			}
		}
	}
	
	// registers read interest on the selection key
	private void registerRead() {
		try {
			SelectionKey key = transport.f();
			if (key.isValid()) {
				int ops = key.interestOps();
				// OP_READ is added only when missing, keeping the other interest bits.
				if ((ops & SelectionKey.OP_READ) == 0) {
					key.interestOps(ops | SelectionKey.OP_READ);
				}
			}
		} catch (final Exception ex) {
			// The error goes through the chain on the executor, then transport.e() is called.
			executor.execute(new Runnable() {
				@Override
				public final void run() {
					head.a(ex);
				}
			});
			transport.e();
		}
	}
	
	public final com.qiyukf.basesdk.b.b.a.a a() {
		return transport;
	}

	/**
	 * Returns the future at once; the write itself runs on the executor.
	 */
	public final c a(Object msg) {
		c future = new c(transport);
		com.qiyukf.basesdk.b.b.e.a.a(executor, new WriteTask(tail, msg, future));
		return future;
	}

	public final c a(final String host, final int port, final SparseArray<Object> attributes, final e callback, final long timeout) {
		final c future = new c(transport);
		executor.execute(new Runnable() {
			@Override
			public final void run() {
				if (pendingConnect != null) {
					future.a(new b("Already in connection progress"));
					return;
				}
				
				try {
					transport.a(attributes);
					callback.a(g.this);
				} catch (Throwable t) {
					transport.e();
					future.a(t);
					return;
				}
				
				InetSocketAddress address = new InetSocketAddress(host, port);
				d context = tail.c();
				if (context != null) {
					try {
						if (((com.qiyukf.basesdk.b.b.c.g)context.g()).a(address)) {
							registerRead();
							future.b();
						} else {
							// the connect is still pending; it fails once the timeout passes
							pendingConnect = future;
							// Any earlier timeout task is cancelled before a new one replaces it.
							if (connectTimeout != null) {
								connectTimeout.b();
							}
							connectTimeout = new i(SystemClock.elapsedRealtime() + timeout) {
								@Override
								public final void run() {
									g.this.b(new SocketTimeoutException());
									g.this.c();
								}
							};
							executor.a(connectTimeout);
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
	 * Inserts the handler just before tail, so handlers stay in the order added.
	 */
	public final void a(com.qiyukf.basesdk.b.b.c.c handler) {
		d context = new h(this, handler);
		handler.a(context);
		context.c = tail;
		context.b = tail.b;
		tail.b.c = context;
		tail.b = context;
	}

	public final void a(Throwable t) {
		head.a(t);
	}
	
	final void a(ByteBuffer buf) {
		d context = head.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).a(buf);
		}
	}

	/**
	 * Finally always cancels the timeout and clears pendingConnect, so a late timeout cannot fail
	 * an already finished connect.
	 */
	public final void b() {
		try {
			transport.b().f();
			b(null);
			if (transport.b().b()) {
				registerRead();
			}
		} catch (Throwable t) {
			b(t);
			return;
		} finally {
			if (connectTimeout != null) {
				connectTimeout.b();
				connectTimeout = null;
			}
			pendingConnect = null;
		}
	}

	/**
	 * Calls the writer directly when executor.h() is true, otherwise posts the same call to the
	 * executor.
	 */
	public final void c() {
		if (executor.h()) {
			com.qiyukf.basesdk.b.b.c.g writer = tail.e();
			writer.a(new c(transport));
		} else {
			com.qiyukf.basesdk.b.b.e.a.a(executor, new Runnable() {
				@Override
				public final void run() {
					com.qiyukf.basesdk.b.b.c.g writer = tail.e();
					writer.a(new c(transport));
				}
			});
		}
	}

	public final com.qiyukf.basesdk.b.b.c.f d() {
		return executor;
	}

	final void e() {
		d context = head.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).i();
		}
	}
	
	/**
	 * Also cancels any pending connect timeout.
	 */
	final void f() {
		d context = head.b();
		if (context != null) {
			((com.qiyukf.basesdk.b.b.c.d)context.g()).h();
		}
		if (connectTimeout != null) {
			connectTimeout.b();
			connectTimeout = null;
		}
	}
}
