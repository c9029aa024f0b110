// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.basicos;

/**
 * Dirección IP tal como la informa el pedido.
 */
public class IP
{
	private final String direccion;

	public IP(String direccion)
	{
		this.direccion = direccion;
	}

	@Override
	public String toString()
	{
		return direccion;
	}
}
