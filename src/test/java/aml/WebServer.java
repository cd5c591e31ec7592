package aml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application in an embedded Jetty, started once for all web tests: src/main/webapp with
 * its web.xml and struts-config.xml, the scripts the build takes from npm and the stand-ins of stubs/webapp, at context path /, run
 * from the project root. Requests share one session.
 */
public final class WebServer {
	private static Server server;
	private static int port;

	/** A response: status, headers of interest and body bytes. */
	public static class Response {
		public int status;
		public String contentType;
		public String location;
		public String disposition;
		public byte[] body;

		public String text(String charset) throws Exception {
			return new String(body, charset);
		}
	}

	private WebServer() {
	}

	private static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		CookieHandler.setDefault(new CookieManager());
		server = new Server(0);
		Configuration.ClassList.setServerDefault(server).addBefore(
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "target/npm-webapp", "stubs/webapp" }));
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/struts-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$");
		server.setHandler(context);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** GET of a path such as "/aml/servlet.jsp?servlet_id=…", redirects not followed. */
	public static Response get(String path) throws Exception {
		return request(path, null, null);
	}

	/** POST of a body with the given content type. */
	public static Response post(String path, String contentType, byte[] body) throws Exception {
		return request(path, contentType, body);
	}

	/**
	 * POST of a multipart form as a GBK page sends it: fields name, value, name, value…; a value
	 * that is a byte[] is sent as a file of that name.
	 */
	public static Response postForm(String path, Object[] fields) throws Exception {
		String boundary = "----aml" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"")
					.getBytes("GBK"));
			if (fields[i + 1] instanceof byte[]) {
				body.write(("; filename=\"" + fields[i] + ".bin\"\r\nContent-Type: application/octet-stream")
						.getBytes("GBK"));
				body.write("\r\n\r\n".getBytes("GBK"));
				body.write((byte[]) fields[i + 1]);
			} else {
				body.write(("\r\n\r\n" + fields[i + 1]).getBytes("GBK"));
			}
			body.write("\r\n".getBytes("GBK"));
		}
		body.write(("--" + boundary + "--\r\n").getBytes("GBK"));
		return request(path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private static Response request(String path, String contentType, byte[] body) throws Exception {
		start();
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
		c.setInstanceFollowRedirects(false);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
		}
		Response r = new Response();
		r.status = c.getResponseCode();
		r.contentType = c.getContentType();
		r.location = c.getHeaderField("Location");
		r.disposition = c.getHeaderField("Content-Disposition");
		InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
		}
		r.body = bytes.toByteArray();
		return r;
	}
}
