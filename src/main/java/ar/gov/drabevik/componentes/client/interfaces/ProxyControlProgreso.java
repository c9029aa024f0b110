/*
 * GWT RPC contract returning typed progress data for a numeric id, declaring only the broad
 * Exception.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosControlProgreso;

import com.google.gwt.user.client.rpc.RemoteService;

import java.io.Serializable;

public interface ProxyControlProgreso extends RemoteService
{
    public <T extends Serializable> DatosControlProgreso<T> obtener_progreso(Long id) throws Exception;
}
