/*
 * RPC contract of the demo servlet: each method starts work on the server and returns a Long.
 */
package ar.gov.drabevik.ejemplo.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("servicio")
public interface ServicioEjemplo extends RemoteService
{
	Long iniciar_busqueda(String patron);

	Long iniciar_proceso();
}
