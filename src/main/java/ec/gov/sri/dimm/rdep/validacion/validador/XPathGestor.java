/*
 * Answers the inherited analysts' data queries with JXPath over the annex's XML file, standing in
 * for the persistence store. getLocations wraps the file in a DocumentContainer on first use and
 * caches it on the DIMMAnexoRdep, so every XPathGestor over the same annex shares that container.
 * ejecutarXQuery rewrites each query to a fixed path under locations/rdep, chosen by the query's
 * final tag name, and returns each matched value wrapped between ">" and "</". The EJB lifecycle
 * and annex-creation methods throw RuntimeException.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.anexo.Anexo;
import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

import java.io.File;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.jxpath.Container;
import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.jxpath.ri.model.dom.DOMNodePointer;
import org.apache.commons.jxpath.xml.DocumentContainer;

public class XPathGestor implements GestorPersistenciaTemporalLocal {

	/**
	 * Header tags have one value under rdep, so they are read as a single value rather than per
	 * employee.
	 */
	private static final String TAG_ANIO_ANEXO = "anio";
	private static final String TAG_RUC_ANEXO = "numRuc";
	private static final String TAG_TIPO_EMPLEADOR_ANEXO = "tipoEmpleador";
	private static final String TAG_ENTE_SEGURIDAD_ANEXO = "enteSegSocial";

	/**
	 * A query whose name after the last '$' is in this list is resolved under the empleado element
	 * of every datRetRelDep record.
	 */
	private static final List<String> TAGS_EMPLEADO = Arrays.asList("benGalpg", "enfcatastro", "numCargRebGastPers",
			"tipIdRet", "idRet", "apellidoTrab", "nombreTrab", "estab", "residenciaTrab", "paisResidencia",
			"aplicaConvenio", "tipoTrabajDiscap", "porcentajeDiscap", "tipIdDiscap", "idDiscap");

	/**
	 * Names in this list are resolved under the contribucion element of every datRetRelDep record.
	 */
	private static final List<String> TAGS_CONTRIBUCION = Arrays.asList("remunContrEstEmpl", "remunContrOtrEmpl",
			"exonRemunContr", "totRemunContr", "numMesTrabContrEstEmpl", "numMesTrabContrOtrEmpl",
			"totNumMesTrabContr", "remunMenPromContr", "numMesContrGenEstEmpl", "numMesContrGenOtrEmpl",
			"totNumMesContrGen", "totContrGen", "credTribDonContrOtrEmpl", "credTribDonContrEstEmpl",
			"credTribDonContrNOEstEmpl", "totCredTribDonContr", "contrPag", "contrAsuOtrEmpl", "contrRetOtrEmpl",
			"contrAsuEstEmpl", "contrRetEstEmpl");

	/**
	 * JXPath resolves "locations" through getLocations() on the context bean, so every rewritten
	 * path starts at the cached XML container.
	 */
	private static final String TAG_INICIAL = "locations/rdep/";
	protected static final String TAG_EMPLEADO = TAG_INICIAL + "retRelDep/datRetRelDep/empleado/";
	protected static final String TAG_VALORES = TAG_INICIAL + "retRelDep/datRetRelDep/";
	protected static final String TAG_CONTRIBUCION = TAG_VALORES + "contribucion/";

	protected DIMMAnexoRdep anexoRdp;

	public XPathGestor(DIMMAnexoRdep anexo) {
		anexoRdp = anexo;
	}

	public EJBLocalHome getEJBLocalHome() throws EJBException {
		throw new RuntimeException("Operacion no soportada");
	}

	public Object getPrimaryKey() throws EJBException {
		throw new RuntimeException("Operacion no soportada");
	}

	public boolean isIdentical(EJBLocalObject obj) throws EJBException {
		throw new RuntimeException("Operacion no soportada");
	}

	public void remove() throws RemoveException, EJBException {
		throw new RuntimeException("Operacion no soportada");
	}

	/**
	 * If toURL fails, the exception is only printed and a null URL is passed to DocumentContainer.
	 */
	public Container getLocations() {
		if (anexoRdp.getContainerXML() == null) {
			File file = anexoRdp.getFile();
			URL url = null;
			try {
				url = file.toURI().toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			anexoRdp.setContainerXML(new DocumentContainer(url));
		}
		return anexoRdp.getContainerXML();
	}

	/**
	 * The anexo argument is not used; only the query text decides which path is read.
	 */
	public Iterator<String> ejecutarXQuery(Anexo anexo, String xquery) throws NamingException {
		boolean tagSimple = true;

		// The four header checks use endsWith on the whole query and run before the list lookups.
		// For example, "x$anio" becomes locations/rdep/anio.
		if (xquery.endsWith(TAG_ANIO_ANEXO))
			xquery = TAG_INICIAL + TAG_ANIO_ANEXO;
		else if (xquery.endsWith(TAG_RUC_ANEXO))
			xquery = TAG_INICIAL + TAG_RUC_ANEXO;
		else if (xquery.endsWith(TAG_TIPO_EMPLEADOR_ANEXO))
			xquery = TAG_INICIAL + TAG_TIPO_EMPLEADOR_ANEXO;
		else if (xquery.endsWith(TAG_ENTE_SEGURIDAD_ANEXO))
			xquery = TAG_INICIAL + TAG_ENTE_SEGURIDAD_ANEXO;
		else if (TAGS_EMPLEADO.contains(xquery.substring((xquery.lastIndexOf('$') + 1)))) {
			// For "abc$idRet" the name after the last '$' is idRet, so the path becomes
			// locations/rdep/retRelDep/datRetRelDep/empleado/idRet. With no '$', lastIndexOf
			// returns -1 and the whole query is used as the name.
			tagSimple = false;
			xquery = TAG_EMPLEADO + xquery.substring((xquery.lastIndexOf('$') + 1));
		} else if (TAGS_CONTRIBUCION.contains(xquery.substring((xquery.lastIndexOf('$') + 1)))) {
			tagSimple = false;
			xquery = TAG_CONTRIBUCION + xquery.substring((xquery.lastIndexOf('$') + 1));
		} else {
			// Any other name is read directly under datRetRelDep, giving one match per record.
			tagSimple = false;
			xquery = TAG_VALORES + xquery.substring((xquery.lastIndexOf('$') + 1));
		}

		// A fresh context is made on each call with this object as root, while the data comes from
		// the cached container.
		JXPathContext context = JXPathContext.newContext(this);
		Iterator<?> resultado = null;

		List<String> items = new ArrayList<String>();

		if (!tagSimple) {
			resultado = context.iteratePointers(xquery);

			while (resultado.hasNext()) {
				DOMNodePointer domNodePointer = (DOMNodePointer) resultado.next();
				// One wrapped entry is added per matched node, so several records give several
				// items.
				items.add(new StringBuilder(">").append(domNodePointer.getValue()).append("</").toString());
			}

		} else {
			// The default context is not lenient, so a path that matches nothing throws
			// JXPathNotFoundException instead of returning null.
			String valor = ejecutarQueryXPathSigleResult(xquery).toString();
			items.add(new StringBuilder(">").append(valor).append("</").toString());
		}

		return items.iterator();
	}

	/**
	 * Returns raw node pointers, rooted at locations, for callers that need the nodes rather than
	 * the wrapped strings.
	 */
	public Iterator<DOMNodePointer> ejecutarQueryXPath(String queryXPath) {
		JXPathContext context = JXPathContext.newContext(this);
		return context.iteratePointers(queryXPath);
	}

	public Object ejecutarQueryXPathSigleResult(String queryXPath) {
		JXPathContext context = JXPathContext.newContext(this);
		return context.getValue(queryXPath);
	}

	public void obtener(Anexo anexo, Writer writer) throws NamingException {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexo(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexoRenta(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexoIVA(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexoPtf(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexoReoc(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	public Anexo crearAnexoRdep(String numeroDocumento) {
		throw new RuntimeException("Operacion no soportada");
	}

	/**
	 * Returns null instead of throwing like the other methods this reader does not support.
	 */
	public String obtenerAnexoRDEP(String numeroDocumento) {
		return null;
	}

}
