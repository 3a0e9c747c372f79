/*
 * Stores withholding records as XML text linked to a form, and converts between the
 * RdepRetenciones entity and the RdepXmlRetenciones model through one shared JAXB context. Reads
 * run Hibernate queries and unmarshal each stored string after turning it into ISO-8859-1 bytes.
 * Writes marshal the model into formatted ISO-8859-1 XML, then save or update a new entity through
 * the session inherited from HibernateDaoSupport. Before each insert, store checks the
 * RdepRetenciones table and may widen its CAMPO_XML column.
 */
package ec.gov.sri.dimm.rdep.v01.servicios.impl;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.persistencia.RdepRetenciones;
import ec.gov.sri.dimm.rdep.v01.modeloxml.RdepXmlRetenciones;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioRetenciones;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RdepServicioRetencionesImpl extends HibernateDaoSupport implements RdepServicioRetenciones
{
    /**
     * Built once when the class loads and shared by all methods, each of which creates its own
     * Marshaller or Unmarshaller from it on every call.
     */
    private static final JAXBContext CONTEXT_RETENCIONES;
    static
    {
        try
        {
            CONTEXT_RETENCIONES = JAXBContext.newInstance(RdepXmlRetenciones.class);
        }
        catch (JAXBException e)
        {
            // A failure to build the context is rethrown as an Error, so class initialisation
            // fails and no method can run.
            throw new Error(e);
        }
    }
    
    /**
     * Loads every withholding of the given form id in query order, unmarshals each one's XML and
     * copies the entity id onto it; a form with no rows gives an empty list.
     */
    @Override
    public List<RdepXmlRetenciones> listAsDocument(int idFormulario)
    {
        Unmarshaller unmarshaller = null;
        try
        {
            unmarshaller = CONTEXT_RETENCIONES.createUnmarshaller();
        }
        catch (JAXBException e)
        {
            e.printStackTrace();
        }
        List<RdepXmlRetenciones> ret = new ArrayList<RdepXmlRetenciones>();
        Session session = getSession();
        Query qry = session.createQuery("from RdepRetenciones o where o.formularioRdep.id=:id");
        qry.setInteger("id", idFormulario);
        List datos = qry.list();
        Iterator it = datos.iterator();
        while(it.hasNext())
        {
            RdepRetenciones retencion = (RdepRetenciones)it.next();
            // The bytes use ISO-8859-1, the same encoding that store and storeUpdate declare when
            // marshalling.
            InputStream inputStream = new ByteArrayInputStream(retencion.getXml().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            RdepXmlRetenciones tmp = null;
            try
            {
                tmp = (RdepXmlRetenciones)unmarshaller.unmarshal(inputStream);
                // The id lives on the entity, not in the XML, so it is copied for later update,
                // find or delete calls.
                tmp.setId(retencion.getId());
            }
            catch(JAXBException e)
            {
                PluginLogger.logError("Error inesperado: ", "ec.gov.sri.dimm.rdep", e);
                // A single unreadable record aborts the whole listing, and the message names that
                // record's id.
                throw new IllegalStateException("No se pudo leer la retención " + retencion.getId(), e);
            }
            ret.add(tmp);
        }
        return ret;
    }

    /**
     * Inserts a new withholding for the form and returns whatever id the save left on the entity.
     */
    @Override
    public int store(RdepXmlRetenciones retXml, RdepFormulario formulario)
    {
        RdepRetenciones newObj = new RdepRetenciones();
        Marshaller marshaller =null;
        try
        {
            marshaller = CONTEXT_RETENCIONES.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
            Writer writer = new StringWriter();
            marshaller.marshal(retXml, writer);
            newObj.setXml(writer.toString());
            newObj.setValidado(retXml.getValidado());
            newObj.setFormularioRdep(formulario);
            
            // Amplía la columna CAMPO_XML a 4096 caracteres si es más pequeña
            try{
            	  boolean debeCambiarTamanio = false;
                // Uses the session's raw JDBC connection and reads only the result metadata, to
                // see whether the fourth column is CAMPO_XML with a display size under 4096.
                PreparedStatement ps = this.getSession().connection().prepareStatement("select * from RdepRetenciones");
                ResultSet rs = ps.executeQuery();
                if(rs.getMetaData().getColumnName(4).equals("CAMPO_XML") && rs.getMetaData().getColumnDisplaySize(4) < 4096) {
                	debeCambiarTamanio = true;
                }
                rs.close();
                ps.close();
                if(debeCambiarTamanio) {
                	// The ALTER runs only when that check matched, so a column that is already
                	// wide is left alone.
                	ps = this.getSession().connection().prepareStatement("alter table RdepRetenciones alter column CAMPO_XML SET DATA TYPE VARCHAR(4096)");
                	ps.execute();
                	ps.close();                	
                }
            } catch (DataAccessResourceFailureException e) {
                // Each of these failures is only printed, and the insert below still runs.
                e.printStackTrace();
            } catch (HibernateException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SQLException e) {
				e.printStackTrace();
			}
            
            // The save comes after the column check, so any widening is already done when the XML
            // is written.
            getSession().save(newObj);
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException("No se pudo generar el XML de la retención", e);
        }
        
        return newObj.getId();
    }

    /**
     * Builds a fresh entity with the given id, new XML, validated flag and form, hands it to
     * update in place of the stored row, and returns that same id.
     */
    @Override
    public int storeUpdate(RdepXmlRetenciones retXml, RdepFormulario formulario, int retencion)
    {
        RdepRetenciones newObj = new RdepRetenciones();
        Marshaller marshaller =null;
        try
        {
            marshaller = CONTEXT_RETENCIONES.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
            Writer writer = new StringWriter();
            marshaller.marshal(retXml, writer);
            newObj.setXml(writer.toString());
            newObj.setId(retencion);
            newObj.setValidado(retXml.getValidado());
            newObj.setFormularioRdep(formulario);
            getSession().update(newObj);
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException("No se pudo generar el XML de la retención " + retencion, e);
        }
        
        return newObj.getId();
    }

    @Override
    public void delete(int id)
    {
        RdepRetenciones item = (RdepRetenciones)getSession().get(RdepRetenciones.class, id);
        getSession().delete(item);
    }

	/**
	 * Looks up one withholding by id and unmarshals its XML. Unlike listAsDocument, it also copies
	 * the validated flag, and it returns null when unmarshalling fails.
	 */
	@Override
	public RdepXmlRetenciones find(int id) {
		Query qry = getSession().createQuery("select o from RdepRetenciones o where o.id=:id");
        qry.setInteger("id", id);
        RdepRetenciones form = (RdepRetenciones)qry.uniqueResult();
        Unmarshaller unmarshaller = null;
		try {
			unmarshaller = CONTEXT_RETENCIONES.createUnmarshaller();
	        InputStream inputStream = new ByteArrayInputStream(form.getXml().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
	        RdepXmlRetenciones tmp = null;
            tmp = (RdepXmlRetenciones)unmarshaller.unmarshal(inputStream);
            tmp.setId(form.getId());
            tmp.setValidado(form.getValidado());
	        return tmp;
		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}		
	}

}
