/*
 * Stand-in for the Oracle JDBC driver's CLOB locator (oracle.sql.CLOB), which works only against
 * an Oracle server. Only the members this program calls. The stand-in driver
 * oracle.jdbc.OracleDriver hands it out from ResultSet.getClob; what is written through
 * getCharacterOutputStream() goes back to the selected row when the writer is closed.
 */
package oracle.sql;

import java.io.CharArrayWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.function.Consumer;

import javax.sql.rowset.serial.SerialClob;

public class CLOB extends SerialClob {
	private final Consumer writeBack;

	/**
	 * @param text the column's content
	 * @param writeBack takes the new content (String) when a writer is closed
	 */
	public CLOB(String text, Consumer writeBack) throws SQLException {
		super(text.toCharArray());
		this.writeBack = writeBack;
	}

	/** A writer that replaces the content: it is written to the row when closed. */
	public Writer getCharacterOutputStream() {
		return new CharArrayWriter() {
			public void close() {
				writeBack.accept(toString());
			}
		};
	}
}
