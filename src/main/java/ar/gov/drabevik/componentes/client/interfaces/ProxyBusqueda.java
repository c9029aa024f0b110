/*
 * GWT RPC contract fetching search results by numeric id; the element type T is chosen by the
 * caller.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosResultadoBusqueda;

import com.google.gwt.user.client.rpc.RemoteService;

import java.io.Serializable;

public interface ProxyBusqueda extends RemoteService
{
    public <T extends Serializable> DatosResultadoBusqueda<T> obtener_resultados_busqueda(Long id) throws Exception;
}
