package ar.gov.drabevik.componentes.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Lo que haría la aplicación: arrancar una búsqueda y una operación larga en el servidor.
 */
@RemoteServiceRelativePath("servicio_prueba")
public interface ServicioPrueba extends RemoteService
{
	Long iniciar_busqueda();

	Long iniciar_operacion();
}
