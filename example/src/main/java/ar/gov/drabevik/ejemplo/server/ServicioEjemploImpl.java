/*
 * Serves the demo's two RPC calls by starting library-managed threads over names read from four
 * tables in one query. iniciar_busqueda reports the total and then feeds the matches one by one
 * into the queue. iniciar_proceso walks every name, reporting a percentage per row, and returns a
 * summary. Both return the Long produced by the library starters.
 */
package ar.gov.drabevik.ejemplo.server;

import ar.gov.drabevik.componentes.server.proxies.ProxyBusquedaImpl;
import ar.gov.drabevik.componentes.server.proxies.ProxyControlProgresoImpl;
import ar.gov.drabevik.ejemplo.client.ServicioEjemplo;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.PoolDeConexiones;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * Arranca en hilos una búsqueda y una operación larga sobre los nombres de las filas de muestra.
 */
public class ServicioEjemploImpl extends RemoteServiceServlet implements ServicioEjemplo
{
	private static final long serialVersionUID = 1L;

	/**
	 * UNION ALL keeps duplicate names; person rows combine first and last names into one column;
	 * ILIKE makes the match case-insensitive, and the results are sorted by name.
	 */
	private static final String NOMBRES = "SELECT nombre FROM (SELECT nombre FROM sso.areas"
			+ " UNION ALL SELECT nombre FROM public.ubicaciones_fisicas_propias"
			+ " UNION ALL SELECT nombre FROM interfaz_stock.edificios"
			+ " UNION ALL SELECT nombres || ' ' || apellidos FROM sso.personas) t"
			+ " WHERE nombre ILIKE ? ORDER BY nombre";

	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		// Configuration is read from the servlet config after super.init and before any RPC call
		// is served.
		LectorConfiguracion.inicializar(config);
	}

	private static List<String> nombres(String patron) throws Exception
	{
		ConexionBD con = PoolDeConexiones.obtener_conexion();
		try
		{
			PreparedStatement ps = con.preparar(NOMBRES);
			// The pattern is wrapped in % for a substring match: "rur" becomes "%rur%"; an empty
			// pattern gives "%%", which matches every non-null name, and iniciar_proceso relies on
			// that.
			ps.setString(1, "%" + patron + "%");
			ResultSet rs = ps.executeQuery();
			List<String> nombres = new ArrayList<String>();
			while (rs.next())
				nombres.add(rs.getString(1));
			return nombres;
		}
		finally
		{
			// The connection goes back to the pool even when the query or a read throws.
			PoolDeConexiones.devolver_conexion(con);
		}
	}

	public Long iniciar_busqueda(final String patron)
	{
		return ProxyBusquedaImpl.iniciar_thread_busqueda(new ProxyBusquedaImpl.MetodoBusqueda<String>()
		{
			public void buscar(ConcurrentLinkedQueue<String> cola) throws Exception
			{
				List<String> encontrados = nombres(patron);
				// The total is reported before any result is queued, so the client can show the
				// count first.
				ProxyBusquedaImpl.informar_cant_total_resultados(getId(), encontrados.size());
				// De a uno y despacio, para que el cliente los reciba en varias páginas.
				for (String nombre : encontrados)
				{
					cola.add(nombre);
					Thread.sleep(200);
				}
			}
		});
	}

	public Long iniciar_proceso()
	{
		return ProxyControlProgresoImpl.iniciar_thread(new ProxyControlProgresoImpl.MetodoControlProgreso<String>()
		{
			public String metodo() throws Exception
			{
				List<String> filas = nombres("");
				int letras = 0;
				for (int i = 0; i < filas.size(); i++)
				{
					// Percent uses integer division: with 4 rows it reports 0, 25, 50 and 75, then
					// 100 after the loop; with 0 rows the loop never divides.
					ProxyControlProgresoImpl.actualizar_progreso(getId(), i * 100 / filas.size(),
							"Procesando " + filas.get(i));
					letras += filas.get(i).length();
					Thread.sleep(400);
				}
				ProxyControlProgresoImpl.actualizar_progreso(getId(), 100, "Listo");
				// For example, 3 names of 5, 6 and 7 letters give "3 filas procesadas, 18 letras
				// en total".
				return filas.size() + " filas procesadas, " + letras + " letras en total";
			}
		});
	}
}
