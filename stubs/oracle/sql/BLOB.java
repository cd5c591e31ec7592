/*
 * Stand-in for the Oracle JDBC driver's BLOB locator (oracle.sql.BLOB), which works only against
 * an Oracle server. Only the members this program calls. The stand-in driver
 * oracle.jdbc.OracleDriver hands it out from ResultSet.getBlob; what is written through
 * getBinaryOutputStream() goes back to the selected row when the stream is closed.
 */
package oracle.sql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.function.Consumer;

import javax.sql.rowset.serial.SerialBlob;

public class BLOB extends SerialBlob {
	private final Consumer writeBack;

	/**
	 * @param data the column's content
	 * @param writeBack takes the new content (byte[]) when an output stream is closed
	 */
	public BLOB(byte[] data, Consumer writeBack) throws SQLException {
		super(data);
		this.writeBack = writeBack;
	}

	/** A stream that replaces the content: it is written to the row when closed. */
	public OutputStream getBinaryOutputStream() {
		return new ByteArrayOutputStream() {
			public void close() throws IOException {
				writeBack.accept(toByteArray());
			}
		};
	}
}
