/*
 * Runs the seed script once on an in-memory H2 database, which DB_CLOSE_DELAY=-1 keeps alive after
 * that first connection closes. Each logged-in session then opens one connection on first use. 204
 * turns auto-commit off, and 205 ends the transaction and turns auto-commit back on.
 */
package quasafen;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.*;

import org.h2.tools.RunScript;

/**
 * Stand-in requests of SQL, handed on to an embedded H2 database seeded from stubs/base.sql:
 * run a statement (202), open a transaction (204), commit or roll it back (205). Each session has
 * its own connection.
 */
class StubSql {

	static void enregistre(StubServer srv, File script) throws IOException {
		String url = "jdbc:h2:mem:vulcain" + System.identityHashCode(srv) + ";DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url); Reader r = new FileReader(script)) {
			RunScript.execute(c, r);
		} catch (SQLException e) {
			throw new IOException(e);
		}
		srv.reqs.put(202, (s, in, out) -> {
			String sql = StubServer.readS(in);
			int nb = in.readInt();
			StringBuilder b = new StringBuilder();
			try (Statement st = connexion(s, url).createStatement()) {
				if (st.execute(sql)) {
					ResultSet rs = st.getResultSet();
					int n = rs.getMetaData().getColumnCount();
					for (int i = 1; i <= n; i++)
						b.append(rs.getMetaData().getColumnName(i)).append(i < n ? '\t' : '\n');
					for (int l = 0; rs.next() && (nb <= 0 || l < nb); l++)
						for (int i = 1; i <= n; i++)
							b.append(rs.getString(i)).append(i < n ? '\t' : '\n');
				} else
					b.append(st.getUpdateCount()).append('\n');
			} catch (SQLException e) {
				throw new StubServer.Refus(e.getMessage());
			}
			byte[] octets = b.toString().getBytes();
			out.writeInt(1);
			out.writeInt(0);
			out.writeInt(octets.length);
			out.write(octets);
		});
		srv.reqs.put(204, (s, in, out) -> {
			try {
				connexion(s, url).setAutoCommit(false);
			} catch (SQLException e) {
				throw new StubServer.Refus(e.getMessage());
			}
			out.writeInt(1);
		});
		srv.reqs.put(205, (s, in, out) -> {
			String ordre = StubServer.readS(in).trim();
			try {
				Connection c = connexion(s, url);
				if (c.getAutoCommit())
					throw new StubServer.Refus("aucune transaction ouverte");
				if (ordre.equalsIgnoreCase("COMMIT"))
					c.commit();
				else if (ordre.equalsIgnoreCase("ROLLBACK"))
					c.rollback();
				else
					throw new StubServer.Refus("ordre inconnu : " + ordre);
				c.setAutoCommit(true);
			} catch (SQLException e) {
				throw new StubServer.Refus(e.getMessage());
			}
			out.writeInt(1);
		});
	}

	static Connection connexion(StubServer.Session s, String url) throws SQLException {
		s.util();
		if (s.sql == null)
			s.sql = DriverManager.getConnection(url);
		return s.sql;
	}
}
