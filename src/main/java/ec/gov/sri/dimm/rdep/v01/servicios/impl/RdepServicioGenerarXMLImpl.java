/*
 * Rebuilds an RDEP annex XML from stored rows: the stored form XML is reopened, the XML of every
 * retention linked to that form is appended inside a retRelDep element, and the root is closed
 * again.
 */
package ec.gov.sri.dimm.rdep.v01.servicios.impl;

import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.persistencia.RdepRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioGenerarXML;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RdepServicioGenerarXMLImpl extends HibernateDaoSupport implements RdepServicioGenerarXML 
{ 
	
	@Override
	public String generateXml(int idFormulario) {   
		List<RdepRetenciones> rdepRetenciones = new ArrayList<RdepRetenciones>();  
		// uniqueResult gives null when no form has that id, and getXml below then throws
		// NullPointerException.
		RdepFormulario formulario = obtenerFormulario(idFormulario);
		String nuevaLinea = System.getProperty("line.separator");

		StringBuilder xml = new StringBuilder();
		// Every </rdep> in the stored text is removed so retentions can be added before the
		// closing tag is appended again at the end.
		xml.append(formulario.getXml().replace("</rdep>", ""));

		rdepRetenciones = this.obtenerRetenciones(idFormulario);		
		// retRelDep is written only when there is at least one retention, so a form without
		// retentions keeps just its header content.
		if (!rdepRetenciones.isEmpty()) {
			xml.append("<retRelDep>");
		}
		for (RdepRetenciones rdepRetencion : rdepRetenciones) {
			// Only this exact declaration text is stripped; any other form of XML declaration
			// stays inside the document.
			String auxRdepRetencion = rdepRetencion.getXml().replace("<?xml version=\"1.0\" encoding=\"ISO-8859-1\" standalone=\"yes\"?>", "");
			xml.append(auxRdepRetencion);
			xml.append(nuevaLinea);
		}

		if (!rdepRetenciones.isEmpty()) {
			xml.append("</retRelDep>").append(nuevaLinea);
		}
		xml.append("</rdep>");	
		return xml.toString();  
	} 
	
	private RdepFormulario obtenerFormulario(int id) {
		Query qry = 
				getSession().createQuery("select o from RdepFormulario o where o.id=:id");		
		qry.setInteger("id", id);
		return (RdepFormulario) qry.uniqueResult();
	}

	@Override
	public List<RdepRetenciones> obtenerRetenciones (int idFormulario) {
		List<RdepRetenciones> ret = new ArrayList<RdepRetenciones>();
		Session session = getSession();
		Query qry = session.createQuery("from RdepRetenciones o where o.formularioRdep.id=:id").setInteger("id", idFormulario);
		// The query has no order by, so retentions appear in whatever order the database returns
		// them.
		Iterator it = qry.list().iterator();
		while (it.hasNext()) {
			RdepRetenciones r = (RdepRetenciones) it.next();
			ret.add(r);
		}
		return ret;
	}	
}
