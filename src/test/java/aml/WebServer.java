package aml;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
 * its web.xml and struts-config.xml, and the scripts the build takes from npm, at context path /, run
 * from the project root.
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
		server = new Server(0);
		Configuration.ClassList.setServerDefault(server).addBefore(
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", AnnotationConfiguration.class.getName());
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(new String[] { "src/main/webapp", "target/npm-webapp" }));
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
