package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosControlProgreso;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.io.Serializable;

/**
 * Like ProxyControlProgreso, this does not extend the ProxyPantallaDRABEVIK pair.
 */
public interface ProxyControlProgresoAsync
{

	public <T extends Serializable>void obtener_progreso (Long id, AsyncCallback<DatosControlProgreso<T>> callback);


}
