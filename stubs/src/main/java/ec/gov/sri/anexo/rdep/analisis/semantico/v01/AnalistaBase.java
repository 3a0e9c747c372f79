/* Stand-in for SRI's annex-analysis library: common base of the RDEP analysts (reads the annex, words the critiques). */
package ec.gov.sri.anexo.rdep.analisis.semantico.v01;

import ec.gov.sri.analisis.Critica;
import ec.gov.sri.analisis.CriticaUtil;
import ec.gov.sri.analisis.ExcepcionAnalisis;
import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.rdep.analisis.AnalistaPorConcepto;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.DetalleCatalogo;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.ExoneracionDiscapacitados;
import ec.gov.sri.anexo.rdep.recepcion.ejb.entity.LimiteRenta;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

/**
 * Base de los analistas: lee los campos del anexo por el gestor de persistencia temporal (un valor por empleado) y
 * redacta las críticas con el empleado y el campo. Cada analista redefine la forma de analizar que le corresponde.
 */
public abstract class AnalistaBase implements AnalistaPorConcepto {

	/** Clave del límite general y del límite por enfermedad catastrófica en limiteValidacion.xml. */
	protected static final String LIMITE_GENERAL = "GENERAL";
	protected static final String LIMITE_CATASTROFICA = "CATASTROFICA";

	protected static final String[] GASTOS_PERSONALES = { "deducVivienda", "deducSalud", "deducEduca",
			"deducEducartcult", "deducArtycult", "deducAliement", "deducVestim", "deduccionTurismo" };

	private static final BigDecimal TOLERANCIA = new BigDecimal("0.01");

	protected abstract GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal();

	public Collection<Critica> analizar(Anexo anexo, Object contexto) throws ExcepcionAnalisis {
		return new ArrayList<Critica>();
	}

	public Collection<Critica> analizar(Anexo anexo, Object contexto, boolean dimm) throws ExcepcionAnalisis {
		return analizar(anexo, contexto);
	}

	public Collection<Critica> analizar(Anexo anexo, Object contexto, Map<String, List<SimpleEntry<String, BigDecimal>>> limites,
			List<ExoneracionDiscapacitados> exoneraciones) throws ExcepcionAnalisis {
		return analizar(anexo, contexto);
	}

	public Collection<Critica> analizar(Anexo anexo, Object contexto, List<?> catalogo, boolean dimm) throws ExcepcionAnalisis {
		return analizar(anexo, contexto);
	}

	public Collection<Critica> analizar(Anexo anexo, Object contexto, List<LimiteRenta> tablaRenta, List<DetalleCatalogo> canastas,
			boolean dimm) throws ExcepcionAnalisis {
		return analizar(anexo, contexto);
	}

	/** Valores de un campo en el orden del archivo (uno por empleado); vacío si el esquema del año no lo tiene. */
	protected List<String> valores(Anexo anexo, String campo) throws ExcepcionAnalisis {
		List<String> lista = new ArrayList<String>();
		try {
			Iterator<String> it = getGestorPersistenciaTemporal().ejecutarXQuery(anexo, "$" + campo);
			while (it.hasNext()) {
				String valor = it.next();
				lista.add(valor.substring(1, valor.length() - 2).trim());
			}
		} catch (NamingException e) {
			throw new ExcepcionAnalisis("No se pudo leer el campo " + campo, e);
		} catch (RuntimeException e) {
			// campo simple de la cabecera que el archivo no trae
		}
		return lista;
	}

	/** Valor de un campo de la cabecera, o "" si no está. */
	protected String cabecera(Anexo anexo, String campo) throws ExcepcionAnalisis {
		List<String> lista = valores(anexo, campo);
		return lista.isEmpty() ? "" : lista.get(0);
	}

	/**
	 * Un mapa campo-valor por empleado. Un campo opcional se asigna a los empleados que lo traen (por la
	 * identificación de su registro); un campo que el esquema del año no tiene queda fuera.
	 */
	protected List<Map<String, String>> empleados(Anexo anexo, String... campos) throws ExcepcionAnalisis {
		List<Map<String, String>> empleados = new ArrayList<Map<String, String>>();
		List<String> ids = valores(anexo, "idRet");
		List<String> apellidos = valores(anexo, "apellidoTrab");
		List<String> nombres = valores(anexo, "nombreTrab");
		for (int i = 0; i < ids.size(); i++) {
			Map<String, String> empleado = new HashMap<String, String>();
			empleado.put("idRet", ids.get(i));
			empleado.put("nombre", apellidos.get(i) + " " + nombres.get(i));
			empleados.add(empleado);
		}
		for (String campo : campos) {
			List<String> lista = valores(anexo, campo);
			List<String> duenos = lista.size() == ids.size() ? ids
					: valores(anexo, "descendant::" + campo + "/ancestor::datRetRelDep/empleado/idRet");
			for (int i = 0, j = 0; j < lista.size(); i++) {
				if (ids.get(i).equals(duenos.get(j)))
					empleados.get(i).put(campo, lista.get(j++));
			}
		}
		return empleados;
	}

	/** Los campos de gastos personales más los dados. */
	protected static String[] conGastosPersonales(String... campos) {
		String[] todos = Arrays.copyOf(campos, campos.length + GASTOS_PERSONALES.length);
		System.arraycopy(GASTOS_PERSONALES, 0, todos, campos.length, GASTOS_PERSONALES.length);
		return todos;
	}

	protected static BigDecimal num(Map<String, String> empleado, String campo) {
		String valor = empleado.get(campo);
		return valor == null || valor.isEmpty() ? BigDecimal.ZERO : new BigDecimal(valor);
	}

	protected static BigDecimal suma(Map<String, String> empleado, String... campos) {
		BigDecimal total = BigDecimal.ZERO;
		for (String campo : campos)
			total = total.add(num(empleado, campo));
		return total;
	}

	protected static BigDecimal redondear(BigDecimal valor) {
		return valor.setScale(2, RoundingMode.HALF_UP);
	}

	protected static Critica error(Map<String, String> empleado, String campo, String texto) {
		return CriticaUtil.crearCriticaError(describir(empleado, campo, texto));
	}

	protected static Critica advertencia(Map<String, String> empleado, String campo, String texto) {
		return CriticaUtil.crearCriticaAdvertencia(describir(empleado, campo, texto));
	}

	private static String describir(Map<String, String> empleado, String campo, String texto) {
		return "Empleado " + empleado.get("idRet") + " (" + empleado.get("nombre") + "), campo " + campo + ": " + texto;
	}

	/** Agrega un error si el valor declarado difiere del esperado en más de un centavo. */
	protected static void comparar(Collection<Critica> criticas, Map<String, String> empleado, String campo,
			BigDecimal esperado, String regla) {
		BigDecimal declarado = num(empleado, campo);
		if (declarado.subtract(esperado).abs().compareTo(TOLERANCIA) > 0)
			criticas.add(error(empleado, campo, "el valor " + declarado.toPlainString() + " debe ser "
					+ redondear(esperado).toPlainString() + " (" + regla + ")"));
	}

	/** Agrega un error si el valor declarado supera el máximo en más de un centavo. */
	protected static void limitar(Collection<Critica> criticas, Map<String, String> empleado, String campo,
			BigDecimal maximo, String regla) {
		BigDecimal declarado = num(empleado, campo);
		if (declarado.subtract(maximo).compareTo(TOLERANCIA) > 0)
			criticas.add(error(empleado, campo, "el valor " + declarado.toPlainString() + " supera "
					+ redondear(maximo).toPlainString() + " (" + regla + ")"));
	}

	/** Límite de un tipo de gasto o exoneración para la clave dada; la clave catastrófica usa el general si no tiene propio. */
	protected static BigDecimal limite(Map<String, List<SimpleEntry<String, BigDecimal>>> limites, String tipo, String clave) {
		for (SimpleEntry<String, BigDecimal> entrada : limites.get(tipo)) {
			if (entrada.getKey().equals(clave))
				return entrada.getValue();
		}
		return LIMITE_CATASTROFICA.equals(clave) ? limite(limites, tipo, LIMITE_GENERAL) : null;
	}

	/** Cédula ecuatoriana: provincia, tercer dígito menor a 6 y dígito verificador (módulo 10). */
	protected static boolean cedulaValida(String cedula) {
		if (!cedula.matches("\\d{10}"))
			return false;
		int provincia = Integer.parseInt(cedula.substring(0, 2));
		if ((provincia < 1 || provincia > 24) && provincia != 30 || cedula.charAt(2) > '5')
			return false;
		int suma = 0;
		for (int i = 0; i < 9; i++) {
			int producto = (cedula.charAt(i) - '0') * (i % 2 == 0 ? 2 : 1);
			suma += producto > 9 ? producto - 9 : producto;
		}
		return (10 - suma % 10) % 10 == cedula.charAt(9) - '0';
	}
}
