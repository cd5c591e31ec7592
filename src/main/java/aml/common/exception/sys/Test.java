/*
 * c() calls b() calls a(), each wrapping what it catches in a new SysException; main hands the
 * outermost to ExceptionLogger.
 */
package aml.common.exception.sys;

import aml.module.log.ExceptionLogger;

import tellhow.exception.MessageException;
import tellhow.exception.SysException;

public class Test {

	public void a() {
		try {
			// 0 / 0 throws ArithmeticException at run time, so the MessageException line is never
			// reached.
			int result = 0 / 0;
			throw new MessageException("系统错误");
		} catch (Exception e) {
			throw new SysException(e);

		} finally {
			System.out.println("aaaaaaaaaaaaaaaaaaa");
		}
	}

	public void b() {
		try {
			a();
		} catch (Exception e) {
			throw new SysException(e);
		}
	}

	public void c() {
		try {
			b();
		} catch (Exception e) {
			throw new SysException(e);
		}

	}

	public static void main(String[] args) {
		Test ext = new Test();
		try {
			ext.c();
		} catch (Exception e) {
			new ExceptionLogger().doHandleMessage(e);
		}

	}

}
