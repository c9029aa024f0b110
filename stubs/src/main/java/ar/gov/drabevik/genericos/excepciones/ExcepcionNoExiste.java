// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.excepciones;

public class ExcepcionNoExiste extends Exception
{
	private static final long serialVersionUID = 1L;

	public ExcepcionNoExiste(String mensaje)
	{
		super(mensaje);
	}
}
