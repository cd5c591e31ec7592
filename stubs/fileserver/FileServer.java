/*
 * Stand-in for the file server that aml.module.fileupload.ClientSocketPerformer talks to, a host
 * that can't be had. It speaks the protocol the client implies (aml.module.fileupload.Server): a
 * connection carries one command of 1024 bytes, NUL-padded, "cmd&key&table" (cmd_copy:
 * "cmd_copy&key&table&newKey&newTable"), then for cmd_add and cmd_upt the file's bytes, then the end
 * of the client's output. The reply is "ok" or "false" (NUL-padded to 1024 bytes), or for cmd_load
 * the file's bytes (nothing when there is no such file). Files are kept in a folder, as
 * <folder>/<table>/<key>.
 *
 * Run: mvn exec:java -Dexec.mainClass=fileserver.FileServer -Dexec.args="<port> <folder>"
 */
package fileserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileServer implements Runnable {
	private static final int COMMAND_LENGTH = 1024;

	private final ServerSocket serverSocket;
	private final File folder;

	public FileServer(int port, File folder) throws IOException {
		this.serverSocket = new ServerSocket(port);
		this.folder = folder;
	}

	public static void main(String[] args) throws IOException {
		new FileServer(Integer.parseInt(args[0]), new File(args[1])).run();
	}

	/** Serves one connection after another until the socket is closed; a bad one is dropped. */
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				serve(socket.getInputStream(), socket.getOutputStream());
			} catch (IOException | RuntimeException e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private void serve(InputStream in, OutputStream out) throws IOException {
		byte[] command = readAll(in, COMMAND_LENGTH);
		int end = 0;
		while (end < command.length && command[end] != 0) {
			end++;
		}
		String[] parts = new String(command, 0, end, "ISO-8859-1").split("&");
		File file = file(parts[2], parts[1]);
		String cmd = parts[0];
		boolean ok;
		if (cmd.equals("cmd_load")) {
			if (file.isFile()) {
				out.write(Files.readAllBytes(file.toPath()));
			}
			out.flush();
			return;
		} else if (cmd.equals("cmd_add") || cmd.equals("cmd_upt")) {
			byte[] data = readAll(in, Integer.MAX_VALUE);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), data);
			ok = true;
		} else if (cmd.equals("cmd_exist")) {
			ok = file.isFile();
		} else if (cmd.equals("cmd_del")) {
			ok = file.delete();
		} else if (cmd.equals("cmd_copy")) {
			File target = file(parts[4], parts[3]);
			ok = file.isFile();
			if (ok) {
				target.getParentFile().mkdirs();
				Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} else {
			ok = false;
		}
		byte[] reply = new byte[COMMAND_LENGTH];
		byte[] text = (ok ? "ok" : "false").getBytes("ISO-8859-1");
		System.arraycopy(text, 0, reply, 0, text.length);
		out.write(reply);
		out.flush();
	}

	private File file(String table, String key) {
		return new File(new File(folder, new File(table).getName()), new File(key).getName());
	}

	/** Up to max bytes, or what comes before the end of the stream. */
	private static byte[] readAll(InputStream in, int max) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while (bytes.size() < max && (n = in.read(buffer, 0, Math.min(buffer.length, max - bytes.size()))) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
